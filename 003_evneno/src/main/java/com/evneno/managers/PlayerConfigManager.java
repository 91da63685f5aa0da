/*
 * Keeps per-player records and MOTD settings in players.yml inside the plugin's data folder,
 * behind static methods. init must run first, since the config and file fields stay null until
 * then. Player entries live under Players.<uuid>.<node>. Every setter saves to disk and then
 * reloads, which replaces the FileConfiguration object, so callers should fetch it through
 * getConfig rather than keep a reference.
 */
package com.evneno.managers;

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
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerConfigManager {
        /**
         * Current loaded view of players.yml, replaced by each reload.
         */
        static FileConfiguration config;
        static File cfile;
 


        /**
         * node is a path below Players, so "<uuid>.frozen" sets one player's flag; each call costs
         * a save and a full reload.
         */
        public static void  setValue(String node, String value){
        	getConfig().set("Players." + node, value);
    		saveConfig();
    		reloadConfig();
    	
        }
        
        public static void setPlayerValue(String node, String value, Player p){
        	getConfig().set("Players." + p.getUniqueId().toString() + "." + node, value);
        	saveConfig();
    		reloadConfig();
        }
        
        public static String getValue(String node){
        	return getConfig().getString("Players." + node);
        }
        
        public static String getPlayerValue(Player p, String node){
        	return getConfig().getString("Players." + p.getUniqueId().toString() +  "." + node);
        }
        
        public static void createUser(Player p){
            // Seven separate setValue calls, each a full save and reload, with every value stored
            // as a string.
            PlayerConfigManager.setValue(p.getUniqueId().toString() + ".last_login_name",p.getName());
        	// InetAddress.toString gives "hostname/address" with an empty host part when
        	// unresolved, so the stored value can begin with a slash.
        	PlayerConfigManager.setValue(p.getUniqueId().toString() + ".ipaddress",p.getAddress().getAddress().toString());
        	final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        	Calendar cal = Calendar.getInstance();
        	// join_date and last_seen get the same timestamp, formatted in the JVM's default time
        	// zone.
        	String time =  dateFormat.format(cal.getTime());
        	PlayerConfigManager.setValue(p.getUniqueId().toString() + ".join_date",time);
        	PlayerConfigManager.setValue(p.getUniqueId().toString() + ".frozen","false");
        	PlayerConfigManager.setValue(p.getUniqueId().toString() + ".last_seen",time);
        	PlayerConfigManager.setValue(p.getUniqueId().toString() + ".admin","false");
        	PlayerConfigManager.setValue(p.getUniqueId().toString() + ".group", "false");
        }
        
        public static boolean playerExist(Player p){
        	boolean result = true;
        
        	// Reads the field directly; a player counts as existing only once a Players.<uuid>
        	// section is present.
        	if(config.getConfigurationSection("Players." + p.getUniqueId().toString()) == null){
        		result = false;
        	}
        	
        	return result;
        }
 
         
        public static void init(Plugin p){
                cfile = new File(p.getDataFolder(), "players.yml");
                if (!cfile.exists()) {          
                    try {
                        // A failed create is only logged, and loading still runs afterwards.
                        cfile.createNewFile();
                    } catch (IOException e) {
                        Main.logger.severe(ChatColor.RED + "Could not save players.yml.");
                    }
                }
                //The object is created and the file is passed as an argument
                config = YamlConfiguration.loadConfiguration(cfile);
            
                // Seeding runs only while there is no Players section; setting
                // Players.ConfigVersion creates one, so later starts skip it. If Players is
                // absent, any existing Motd values are overwritten.
                if(config.getConfigurationSection("Players") == null){
                	config.set("Motd.maxPlayers", "-1");
                	config.set("Motd.defaultName", "Steve");
                	config.set("Motd.motd", "&7Welcome &6%player% &7to a minecraft server");
                	config.set("Motd.banned", "&cYou are banned from this server");
                	config.set("Motd.newPlayer", "Join us &6%player%");
                	config.set("Motd.lockdown", "The server is on lockdown");
                	config.set("Motd.whitelist", "The server is on whitelisted");
                	config.set("Motd.fullServer", "The server is full");
                	
                	List<String> players = new ArrayList<String>();
                	// Motd.players starts with one entry, already in the hyphenated form
                	// setPlayerMotd writes.
                	players.add("0-0-0-0");
                	config.set("Motd.players", players);
                	
                	config.set("Players.ConfigVersion", "0.0.1");
                    try {
                        config.save(cfile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }     
                  
        }
        
        
        public static FileConfiguration getConfig(){
                return config;
        }
 
        public static void saveConfig(){
                try {
                        config.save(cfile);
                } catch (IOException ex) {
                        // Save errors are logged, never thrown, so callers cannot tell that a
                        // write failed.
                        Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save config.yml.");
                }
        }
 
        public static void reloadConfig(){
                config = YamlConfiguration.loadConfiguration(cfile);
        }
 
    }
