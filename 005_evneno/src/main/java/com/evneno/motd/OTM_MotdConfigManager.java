/*
 * Owns motd.yml in the plugin data folder as a static YAML config shared by the MOTD code. init
 * must run first, because config and cfile start null. It deletes any players.yml, creates or
 * loads motd.yml, and writes defaults when the Motd section is missing or its ConfigVersion
 * differs from EvneNoMod.MotdConfigVersion. setPlayerMotd stores "uuid,name" for an address and
 * adds the address to the Motd.players list. Every write is followed by a save and a reload from
 * disk.
 */
package com.evneno.motd;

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

public class OTM_MotdConfigManager
{
    //create config and the file therefor
    static FileConfiguration config;
    /**
     * Both fields are set only by init; every other method relies on them.
     */
    static File cfile;

    //get the version of the currently loaded config
    public static String getConfigVersion()
    {
        return getConfig().getString("Motd.ConfigVersion");
    }

    public static void setPlayerMotd(Player player, String ipA)
    {
        ipA = ipA.replace(".", "-");

        // For a known address, only its "uuid,name" entry is overwritten and the list is left as
        // it is.
        if(getConfig().getStringList("Motd.players").contains(ipA))
        {
            getConfig().set("Motd." + ipA, player.getUniqueId().toString() + "," + player.getName());
            saveConfig();
            reloadConfig();
            return;
        }

        List<String> newArray = new ArrayList<>();
        // The list is rebuilt from its string form: "[0-0-0-0, 1-2-3-4]" loses its brackets and
        // quotes and splits on ", " into "0-0-0-0" and "1-2-3-4".
        String editString = getConfig().getString("Motd.players");
        editString = editString.replace("[", "");
        editString = editString.replace("]", "");
        editString = editString.replace("'", "");
        String[] getArray = editString.split(", ");

        for (String value : getArray) {
            newArray.add(value);
        }

        // The new address is appended, and its entry is written in the same save.
        newArray.add(ipA);

        getConfig().set("Motd.players", newArray);
        getConfig().set("Motd." + ipA, player.getUniqueId().toString() + "," + player.getName());
        saveConfig();
        reloadConfig();


    }

    public static void init(Plugin plugin)
    {
        //make the file for the config
        cfile = new File(plugin.getDataFolder(), "motd.yml");
        File oldConfigFile = new File(plugin.getDataFolder(), "players.yml");
        // Any players.yml is deleted on every init, whatever it contains.
        if(oldConfigFile.exists()) oldConfigFile.delete();
        // A createNewFile failure is only logged; loading goes on with the path as it is.
        if (!cfile.exists()) {
            try {
                cfile.createNewFile();
            } catch (IOException e) {
                EvneNoMod.logger.severe(ChatColor.RED + "Could not save motd.yml.");
            }
        }

        //then make the actual config
        config = YamlConfiguration.loadConfiguration(cfile);

        // If the section exists but its version differs, the file is recreated and defaults are
        // written over the loaded values. This resets Motd.players to its single seed entry.
        if(config.getConfigurationSection("Motd") == null) { //if the Motd section does not exist, make it
            createConfig(); //make config with defaults
        } else if(!getConfigVersion().equals(EvneNoMod.MotdConfigVersion))
        {
            cfile.delete();
            try {
                cfile.createNewFile();
            } catch (IOException e) {
                EvneNoMod.logger.severe(ChatColor.RED + "Could not save motd.yml.");
            }
            //makes new file and make config
            createConfig(); //make config with defaults
        }
    }

    /**
     * Every key is set unconditionally and then saved. maxPlayers is stored as the string "-1",
     * which getMaxPlayers reads. The %version%, %newline% and %player% placeholders are expanded
     * in OTM_MotdManager.getMotd.
     */
    private static void createConfig() {

        //Set the defaults of the Motd section
        config.set("Motd.maxPlayers", "-1");
        config.set("Motd.defaultName", "Steve");
        config.set("Motd.motd", "&l&n&bServer name&r &7- &n&l&o&3Stuff to do here&r &7[&a&l%version%&r&7]" + "%newline%&r&aCome on and play with us &6&l%player%");
        config.set("Motd.banned", "&cYou are banned from this server");
        config.set("Motd.newPlayer", "&l&n&bServer name&r &7- &n&l&o&3Stuff to do here&r &7[&a&l%version%&r&7]" + "%newline%&r&aCome on and play with us &6&l%player%");
        config.set("Motd.lockdown", "The server is on lockdown");
        config.set("Motd.whitelist", "The server is on whitelisted");
        List<String> players = new ArrayList<>();
        // Seeds the address list with one entry, so it is never written out empty by this method.
        players.add("0-0-0-0");
        config.set("Motd.players", players);
        config.set("Motd.ConfigVersion", EvneNoMod.MotdConfigVersion);

        //Now we save the config so it sticks around even after a restart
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
        // This replaces the static object, so a reference taken earlier from getConfig still
        // points to the old instance.
        config = YamlConfiguration.loadConfiguration(cfile);
    }

}
