package com.evneno.opentexonmod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the main config, config.yml in the data folder. A missing file is written from the
 * default config.yml in the plugin jar.
 */
public class OTM_ConfigEntry {
	static FileConfiguration config;
	static File cfile;

	public static void setup(JavaPlugin plugin) {
		cfile = new File(plugin.getDataFolder(), "config.yml");
		if (!cfile.exists()) {
			plugin.getDataFolder().mkdirs();
			try (InputStream defaults = plugin.getResource("config.yml")) {
				// The copy only happens when no file exists, so edits to the file on disk are
				// kept.
				Files.copy(defaults, cfile.toPath());
			} catch (IOException e) {
				EvneNoMod.logger.severe(ChatColor.RED + "Could not save config.yml.");
			}
		}
		// This is read after the copy, so on a first start the jar's defaults are what gets
		// loaded.
		config = YamlConfiguration.loadConfiguration(cfile);
	}

	/**
	 * Null until setup has run.
	 */
	public static FileConfiguration getConfig() {
		return config;
	}

	public static void saveConfig() {
		try {
			// This writes the values held in memory over the file. Edits made on disk since the
			// last load are replaced.
			config.save(cfile);
		} catch (IOException ex) {
			Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save config.yml.");
		}
	}

	/** Reads the file again, so edits made on disk take effect. */
	public static void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(cfile);
	}
}
