package com.evneno.managers;

import com.evneno.opentexonmod.EvneNoMod;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.entity.Player;

/**
 * Appends lines to the day's log file, logs/yyyy-MM-dd.log in the data folder. It is called from
 * the async chat thread too, so writing is synchronized.
 */
public class OTM_LoggerManager {
	private static File logFile;

	//Starts the log file of the current day
	public static synchronized void updateLogFile() {
		// An existing folder is fine here. If the folder cannot be made, the later write fails and
		// that failure is logged.
		File folder = new File(EvneNoMod.plugin.getDataFolder(), "logs");
		folder.mkdirs();
		logFile = new File(folder, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
	}

	/**
	 * Lines come out as [HH:mm:ss] [Bob] hello.
	 */
	public static void logToFile(String message, Player p) {
		logToFileFromServer("[" + p.getName() + "] " + message);
	}

	public static synchronized void logToFileFromServer(String message) {
		// The name is fixed on the first write. It keeps that day until updateLogFile runs again.
		if (logFile == null) {
			updateLogFile();
		}
		// The file is opened in append mode, so earlier lines of the day stay. Closing after each
		// line means nothing is held open between calls.
		try (FileWriter writer = new FileWriter(logFile, StandardCharsets.UTF_8, true)) {
			writer.write("[" + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "] " + message + System.lineSeparator());
		} catch (IOException e) {
			EvneNoMod.logger.severe("Could not write " + logFile);
		}
	}
}
