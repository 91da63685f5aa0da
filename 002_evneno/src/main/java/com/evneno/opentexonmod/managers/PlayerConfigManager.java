/*
 * Keeps per-player records in players.yml inside the plugin's data folder, held in one static
 * FileConfiguration shared by every method. init must run first: it creates the file if missing,
 * loads it, and when there is no Players section writes a default Motd block plus
 * Players.ConfigVersion, which itself creates the Players section so the defaults are written only
 * once. Writers put values under Players.<path>, save the whole file and reload it from disk;
 * readers return the string at that path or null. createUser seeds an entry keyed by the player's
 * UUID.
 */
package com.evneno.opentexonmod.managers;

import com.evneno.opentexonmod.Main;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerConfigManager {

	  static FileConfiguration config;
	  static File cfile;

	  /**
	   * Each call saves the entire file and reloads it, so createUser's seven calls cause seven
	   * saves and seven reloads.
	   */
	  public static void setValue(String node, String s)
	  {
	    getConfig().set("Players." + node, s);
	    saveConfig();
	    reloadConfig();
	  }
	  
	  public static void setPlayerValue(String node, String s, Player p)
	  {
	    getConfig().set("Players." + p.getUniqueId().toString() + "." + node, s);
	    saveConfig();
	    reloadConfig();
	  }
	  public static String getValue(String node)
	  {
	    return getConfig().getString("Players." + node);
	  }
	  
	  public static String getPlayerValue(Player p, String node)
	  {
	    return getConfig().getString("Players." + p.getUniqueId().toString() + "." + node);
	  }
	  
	  public static void createUser(Player p)
	  {
	    setValue(p.getUniqueId().toString() + ".last_login_name", p.getName());
	    setValue(p.getUniqueId().toString() + ".ipaddress", p.getAddress().getAddress().toString());
	    // Time uses year/month/day then a 24-hour clock; the same string fills both join_date and
	    // last_seen.
	    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    Calendar cal = Calendar.getInstance();
	    String time = dateFormat.format(cal.getTime());
	    setValue(p.getUniqueId().toString() + ".join_date", time);
	    setValue(p.getUniqueId().toString() + ".frozen", "false");
	    setValue(p.getUniqueId().toString() + ".last_seen", time);
	    setValue(p.getUniqueId().toString() + ".admin", "false");
	    setValue(p.getUniqueId().toString() + ".group", "false");
	  }
	  /**
	   * Reads the config field directly, so init must have run; it returns true once a
	   * Players.<uuid> section exists, e.g. after createUser.
	   */
	  public static boolean playerExist(Player p)
	  {
	    boolean success = true;
	    ConfigurationSection check = config.getConfigurationSection("Players." + p.getUniqueId().toString());
	    if (check == null) {
	      success = false;
	    }
	    return success;
	  }
	  
	  public static void init(Plugin p)
	  {
	    cfile = new File(p.getDataFolder(), "players.yml");
	    // If the file cannot be created only an error is logged and loading still goes ahead.
	    if (!cfile.exists()) {
	      try
	      {
	        cfile.createNewFile();
	      }
	      catch (IOException e)
	      {
	        Main.logger.severe(ChatColor.RED + "Could not save players.yml.");
	      }
	    }
	    config = YamlConfiguration.loadConfiguration(cfile);
	    if (config.getConfigurationSection("Players") == null)
	    {
	      config.set("Motd.maxPlayers", "-1");
	      config.set("Motd.defaultName", "Steve");
	      config.set("Motd.motd", "&7Welcome &6%player% &7to a minecraft server");
	      config.set("Motd.banned", "&cYou are banned from this server");
	      config.set("Motd.newPlayer", "Join us &6%player%");
	      config.set("Motd.lockdown", "The server is on lockdown");
	      config.set("Motd.whitelist", "The server is on whitelisted");
	      config.set("Motd.fullServer", "The server is full");
	      
	      List<String> players = new ArrayList<String>();
	      
	      players.add("0-0-0-0");
	      config.set("Motd.players", players);
	      config.set("Players.ConfigVersion", "0.0.1");
	      try
	      {
	        config.save(cfile);
	      }
	      catch (IOException e)
	      {
	        e.printStackTrace();
	      }
	    }
	    
	  }
	  
	  public static FileConfiguration getConfig()
	  {
	    return config;
	  }
	  
	  public static void saveConfig()
	  {
	    try
	    {
	      config.save(cfile);
	    }
	    catch (IOException ex)
	    {
	      Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save config.yml.");
	    }
	  }

	  /**
	   * Replaces the shared config object, so a FileConfiguration obtained from getConfig before a
	   * write does not see later changes.
	   */
	  public static void reloadConfig()
	  {
	    config = YamlConfiguration.loadConfiguration(cfile);
	  }
	
}
