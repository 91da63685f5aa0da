/*
 * Bukkit plugin entry point that wires the mod together through static state that other classes
 * read. onEnable registers the event listeners, stores the plugin instance and jar file, loads
 * settings and creates fresh anti-spam, anti-advertise and anti-swear maps. It then schedules the
 * integrations, runs update checks and optional metrics or autosave, and starts a per-tick task.
 * That task removes op from unlisted players and rolls the log files over when the day changes.
 * onDisable drops the integration handles.
 */
package com.evneno.opentexonmod;

import com.evneno.antiswear.AntiSwear;
import com.evneno.functions.Functions;
import com.evneno.integration.EssentialsApi;
import com.evneno.integration.GroupManagerApi;
import com.evneno.integration.ProtocolLibApi;
import com.evneno.integration.WorldGuardApi;
import com.evneno.listeners.ApplicationListener;
import com.evneno.listeners.BlockListener;
import com.evneno.listeners.ChatListener;
import com.evneno.listeners.CommandListener;
import com.evneno.listeners.ConsoleListener;
import com.evneno.listeners.HelpListener;
import com.evneno.listeners.JoinListener;
import com.evneno.managers.AntiAdvertiseManager;
import com.evneno.managers.AntiSpamManager;
import com.evneno.managers.LoggerManager;
import com.evneno.managers.MotdManager;
import com.evneno.managers.ProtocolLibManager;
import com.evneno.managers.StatisticsManager;
import com.evneno.managers.UpdateManager;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class EvneNoMod extends JavaPlugin {
	
	public static String PluginName = "EvneNoMod";
	/**
	 * Empty until onEnable copies the version from the plugin description.
	 */
	public static String PluginVersion = "";
	public static String ConfigVersion = "1.6.8";
	
	public static File pluginFile;
	
	/**
	 * Two-digit day of the month, such as "07". The per-tick task compares it with the current day
	 * to detect midnight.
	 */
	public static String dateString = "";

	public static final Logger logger = Logger.getLogger("Minecraft");

	public static EvneNoMod plugin;
	
	@Override
	public void onDisable() {
		
		final PluginDescriptionFile pdf = this.getDescription();
		
		// Nulling these static handles stops anything from using another plugin's instance after
		// disable, until the delayed init runs again on the next enable.
		if (GroupManagerApi.groupManager != null) { GroupManagerApi.groupManager = null; }
		if (EssentialsApi.ess != null) { EssentialsApi.ess = null; }
		if (WorldGuardApi.worldGuard != null) { WorldGuardApi.worldGuard = null; }
	
		logger.info(pdf.getName() + " is now disabled.");
	}
		

	@Override
	public void onEnable()
	{
		final PluginDescriptionFile pdf = this.getDescription();
		
		logger.info(pdf.getName() + " v" + pdf.getVersion() + " is now enabled.");
		
		PluginVersion = pdf.getVersion();
		
		Bukkit.getServer().getPluginManager().registerEvents(new CommandListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new MotdManager(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new BlockListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new JoinListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new ChatListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new ApplicationListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new HelpListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new ConsoleListener(), this);
		
		// The repeating task below and other classes reach the plugin through this static field.
		plugin = this;
		
		pluginFile = this.getFile();

		// Must run before the config lookups for metrics, autosave and ops further down.
		Settings.setup(this);
		
		// These maps are replaced on every enable, so after a reload all warnings and counters
		// start empty.
		AntiSpamManager.repeatWarnings = new HashMap<>();
		AntiSpamManager.playerRepeat = new HashMap<>();
		
		AntiAdvertiseManager.advertise = new HashMap<>();
		
		AntiSwear.SwearWord = new HashMap<>();
		AntiSwear.UsersCuss = new HashMap<>();
		AntiSwear.Warnings = new HashMap<>();
		
		// Runs 5 seconds (100 ticks) after onEnable, so the other plugins have had their own enable
		// step before the integrations look them up.
		Bukkit.getScheduler().runTaskLater(this, new Runnable() {
		    @Override
		    public void run() {
		    	GroupManagerApi.init();
		    	EssentialsApi.init();
		    	WorldGuardApi.init();
		    	ProtocolLibApi.init();
		    	// The packet listener only starts when ProtocolLibApi.init found ProtocolLib.
		    	if (ProtocolLibApi.useProtocolLib == true) { ProtocolLibManager.startListener(); }
		    }
		}, 100L);
		
		UpdateManager.CheckUpdates();
		Functions.initUpdateCheck();
		
		// Seeds the day before the repeating task starts, so the first tick does not roll the logs
		// over.
		DateFormat dateFormat = new SimpleDateFormat("dd");
		Calendar cal = Calendar.getInstance();
		dateString = dateFormat.format(cal.getTime());
		
		// Only the exact string "true" turns metrics on; any other value leaves them off.
		if (Settings.getConfig().getString("Settings.pluginMetrics").equals("true")) {
			try {
			    Metrics metrics = new Metrics(this);
			    metrics.start();
			} catch (IOException e) {
			    System.out.println("Error Submitting stats!");
			}
		}
		
		if (Settings.getConfig().getString("Settings.UseAutoSave").equals("true")) { Functions.InitAutoSave(); }
		
		 // Starts after 20 ticks (one second) and then runs every tick. The config read, op check
		 // and date formatting therefore happen about 20 times a second.
		 Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				// Remove op from anyone whose UUID is not listed in the configured ops
				for(Player online : Bukkit.getServer().getOnlinePlayers()) {
					
					// The configured ops are read as one plain string and matched with contains. A
					// player keeps op if their UUID text appears anywhere in it.
					String allowed = Settings.getConfig().getString("Settings.ops");
					
					if (!allowed.contains(online.getUniqueId().toString()) && online.isOp()) { online.setOp(false); }
				}
				
				DateFormat dateFormat = new SimpleDateFormat("dd");
				Calendar cal = Calendar.getInstance();
			    	
				// Start new log files when the day changes
			    if (!dateString.equals(dateFormat.format(cal.getTime()))) {
					// The new day is stored before the log managers run, so this block fires once
					// per day change and not on every later tick.
					dateString = dateFormat.format(cal.getTime());
					LoggerManager.updateLogFile();
					StatisticsManager.updateLogFile();
				}
			}
		}, 20L, 1L);
	}
							
}
