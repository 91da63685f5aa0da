/*
 * Keeps a YAML file, ips.yml, that maps each player's UUID to their last address, display name and
 * location, alongside a Logging.players list of known UUIDs. init must run first, since it sets
 * the static file and configuration that every other method reads. setPlayerIP writes one entry
 * and updates the list, then saves to disk and reloads, so the in-memory copy mirrors the file.
 * The three getters read that entry back and split it on commas.
 */
package com.evneno.config;

import com.evneno.functions.OTM_Functions;
import com.evneno.opentexonmod.EvneNoMod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class OTM_IPConfig {
    /**
     * Shared by every method; it stays null until init loads it.
     */
    static FileConfiguration config;
    static File cfile;

    public static boolean playerExist(OfflinePlayer p) {
        String uuid = p.getUniqueId().toString();  
        // Membership is a substring test on the list's text form, so the UUID matches wherever it
        // appears in that text.
        if (!getConfig().getString("Logging.players").contains(uuid)) {
            return false;
        }
       return true;
    }    

    public static String getPlayerDispayName(OfflinePlayer p) {
        if (playerExist(p)) {
            String uuid = p.getUniqueId().toString();  

            // Each entry holds three comma-separated fields: address, display name and location.
            // Index 1 is the display name.
            return getConfig().getString("Logging." + uuid).split(",")[1];
        }
        return ChatColor.RED + "DISPLAYNAME_NOT_FOUND";
    }    
    
    public static String getPlayerLocation(OfflinePlayer p) {
        if (playerExist(p)) {
            String uuid = p.getUniqueId().toString();  

            return getConfig().getString("Logging." + uuid).split(",")[2];
        }
        return ChatColor.RED + "LOCATION_NOT_FOUND";
    }     
    

    public static String getPlayerIP(OfflinePlayer p) {
        if (playerExist(p)) {
            String uuid = p.getUniqueId().toString();  

            String ip = getConfig().getString("Logging." + uuid).split(",")[0];
            ip = ip.replace("-", ".");
            return ip;
        }
        return ChatColor.RED + "IP_NOT_FOUND";
    }    

    
    public static void setPlayerIP(Player p) {
        String ip  = p.getAddress().getHostString().split(":")[0];
        String uuid = p.getUniqueId().toString();  
        ip = ip.replace(".", "-");
            
        if (!getConfig().getString("Logging.players").contains(uuid)) {
            
            List<String> newArray = new ArrayList<String>();
            
            // The list is read back as one string such as "[0-0-0-0, abc]"; stripping brackets and
            // quotes and splitting on ", " rebuilds its items before the new UUID is appended.
            String editString = getConfig().getString("Logging.players");
            editString = editString.replace("[", "");
            editString = editString.replace("]", "");
            editString = editString.replace("'", "");
            String[] getArray = editString.split(", ");

            for (String value : getArray) {
                    newArray.add(value);
            }
            
            newArray.add(uuid);            
            
            getConfig().set("Logging.players", newArray);
            getConfig().set("Logging." + uuid, ip + "," + p.getDisplayName() + "," + OTM_Functions.getPlayerLocation(p)) ;            
          
            // Saving and then reloading keeps the in-memory configuration equal to what was
            // written.
            saveConfig();
            reloadConfig();  
            return;
        }
        // For a UUID already in the list, only its entry is overwritten and the list is left
        // unchanged.
        getConfig().set("Logging." + uuid, ip + "," + p.getDisplayName() + "," + OTM_Functions.getPlayerLocation(p));
        saveConfig();
        reloadConfig();          
    }    
     
    
    public static void init(Plugin p) {
         cfile = new File(p.getDataFolder(), "ips.yml");
        // If creating the file throws, the error is logged and config is not loaded.
        if (!cfile.exists()) {
            try {
                cfile.createNewFile();
         config = YamlConfiguration.loadConfiguration(cfile);
                    createConfig();
            } catch (IOException e) {
                EvneNoMod.logger.severe(ChatColor.RED + "Could not save ips.yml.");
            }
        } else {
        config = YamlConfiguration.loadConfiguration(cfile);
        }
    }
    private static void createConfig() {
        List<String> players = new ArrayList<String>();
          // A fresh file starts its list with this single entry.
          players.add("0-0-0-0");
        config.set("Logging.players", players);
        try {
          config.save(cfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }    
    
    public static FileConfiguration getConfig() {
        return config;
    }
    public static void saveConfig() {
        try {
            config.save(cfile);
        } catch (IOException ex) {
            Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save ips.yml.");
        }
    }   
    public static void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(cfile);
    }    
    
}
