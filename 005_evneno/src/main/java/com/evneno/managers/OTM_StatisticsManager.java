package com.evneno.managers;

import com.evneno.opentexonmod.EvneNoMod;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts the day's figures. On a new day they are written to statistics/yyyy-MM-dd.txt in the
 * data folder, named after the day they belong to, and the count starts again.
 */
public class OTM_StatisticsManager {
	public static int UsersConnected = 0;
	/**
	 * The day that the current count belongs to. It is first set when the class loads.
	 */
	private static String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/**
	 * Closes the count of the current day. Call this when the date changes.
	 */
	public static void updateLogFile() {
		File folder = new File(EvneNoMod.plugin.getDataFolder(), "statistics");
		folder.mkdirs();
		// This is written under the old day before day moves on. That way the figures land in the
		// file of the day they were counted.
		try (FileWriter writer = new FileWriter(new File(folder, day + ".txt"), StandardCharsets.UTF_8, true)) {
			writer.write("Users connected: " + UsersConnected + System.lineSeparator());
		} catch (IOException e) {
			EvneNoMod.logger.severe("Could not write the statistics of " + day);
		}
		// The count is reset even when the write failed.
		UsersConnected = 0;
		day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
