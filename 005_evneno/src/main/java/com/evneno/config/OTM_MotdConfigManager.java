/*
 * Manages motd.yml, which holds message texts under the Motd section, a Motd.players list of
 * addresses, and one entry per address naming the player last seen there. init must run first. It
 * selects the file, removes players.yml, creates motd.yml if absent and loads it. It writes
 * defaults when the section is missing or the stored ConfigVersion differs. setPlayerMotd then
 * records a player against an address, saving and reloading after each write so memory matches the
 * file.
 */
package com.evneno.config;

import com.evneno.opentexonmod.EvneNoMod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class OTM_MotdConfigManager {
    static FileConfiguration config;
    static File cfile;

    public static String getConfigVersion() {
        return getConfig().getString("Motd.ConfigVersion");
    }

    public static void setPlayerMotd(Player p, String ip) {
        ip = ip.replace(".", "-");
            
        // Membership is a substring test on the list's text form.
        if (!getConfig().getString("Motd.players").contains(ip)) {
            
            List<String> newArray = new ArrayList<String>();
            
            // The list comes back as one string such as "[0-0-0-0, 1-2-3-4]"; brackets and quotes
            // are stripped and ", " splits it back into items.
            String editString = getConfig().getString("Motd.players");
            editString = editString.replace("[", "");
            editString = editString.replace("]", "");
            editString = editString.replace("'", "");
            String[] getArray = editString.split(", ");

            for (String value : getArray) {
                    newArray.add(value);
            }
            
            newArray.add(ip);            
            
            getConfig().set("Motd.players", newArray);
            // Stored as "uuid,name" under the dashed address.
            getConfig().set("Motd." + ip, p.getUniqueId().toString() + "," + p.getName()) ;            
          
            saveConfig();
            reloadConfig();  
            return;
        }
        // For an address already in the list, only its entry is overwritten with the latest
        // player.
        getConfig().set("Motd." + ip, p.getUniqueId().toString() + "," + p.getName());
        saveConfig();
        reloadConfig();          
    }  
    
    public static void init(Plugin p) {
        cfile = new File(p.getDataFolder(), "motd.yml");
        
        File oldConfigFile = new File(p.getDataFolder(), "players.yml");
        // When a players.yml file exists in the same folder, it is deleted on every start.
        if (oldConfigFile.exists()) {
            oldConfigFile.delete();
        }

        if (!cfile.exists()) {
            try {
                cfile.createNewFile();
            } catch (IOException e) {
                EvneNoMod.logger.severe(ChatColor.RED + "Could not save motd.yml.");
            }
        }
        
        // The file has already been created if it was missing, so a new file loads as an empty
        // configuration with no Motd section and takes the defaults path below.
        config = YamlConfiguration.loadConfiguration(cfile);
        
        
        // A file with no Motd section is filled with defaults; one whose ConfigVersion differs
        // from EvneNoMod.MotdConfigVersion is deleted and regenerated, discarding every stored
        // MOTD and player entry.
        if (config.getConfigurationSection("Motd") == null) {
            createConfig();
        } else  if (!getConfigVersion().equals(EvneNoMod.MotdConfigVersion)) {
            cfile.delete();

            try {
                cfile.createNewFile();
         } catch (IOException e) {
                EvneNoMod.logger.severe(ChatColor.RED + "Could not save motd.yml.");
            }
            
            // The new, empty file is loaded, so createConfig writes the defaults alone.
            config = YamlConfiguration.loadConfiguration(cfile);
            createConfig();
        }
        

    }

    private static void createConfig() {
        // maxPlayers is stored as the string "-1", not as a number.
        config.set("Motd.maxPlayers", "-1");
        config.set("Motd.defaultName", "Steve");
        // The motd and newPlayer texts use & colour codes and the placeholders %version%,
        // %newline% and %player%, all written as literal text here.
        config.set("Motd.motd", "&l&n&bServer name&r &7- &n&l&o&3Stuff to do here&r &7[&a&l%version%&r&7]%newline%&r&aCome on and play with us &6&l%player%");
        config.set("Motd.banned", "&cYou are banned from this server");
        config.set("Motd.newPlayer", "&l&n&bServer name&r &7- &n&l&o&3Stuff to do here&r &7[&a&l%version%&r&7]%newline%&r&aCome on and play with us &6&l%player%");
        config.set("Motd.lockdown", "The server is on lockdown");
        config.set("Motd.whitelist", "The server is on whitelisted");
        
      
       
         List<String> players = new ArrayList<String>();
          players.add("0-0-0-0");
        config.set("Motd.players", players);
        // Writing the current version here lets the version check in init pass on the next start.
        config.set("Motd.ConfigVersion", EvneNoMod.MotdConfigVersion);
        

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
            Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save config.yml.");
        }
    }

    public static void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(cfile);
    }
}
