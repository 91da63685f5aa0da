/*
 * Listens for server-list pings and, when Settings.customMotd is "true" in the main config, sets
 * the ping's MOTD and max-player figure. The sender's address is turned into the dash form used as
 * keys in motd.yml. getMotd picks the newPlayer message for an unknown address; for a known one it
 * weighs whitelist, lockdown and ban state. It then expands the placeholders, and getMaxPlayers
 * reads Motd.maxPlayers. OTM_MotdConfigManager.init has to run before the first ping.
 */
package com.evneno.motd;

import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class OTM_MotdManager implements Listener
{
    public static OfflinePlayer getPlayer(String ipA)
    {
        // The stored entry is "uuid,name"; only the name part at index 1 is used for the
        // offline-player lookup.
        String entry = OTM_MotdConfigManager.getConfig().getString("Motd." + ipA);
        String name = entry.split(",")[1];
        OfflinePlayer p = Bukkit.getServer().getOfflinePlayer(name);
        if(!p.equals(null))
        {
            return p;
        }
        return null;
    }
    public static String getMotd(String ipA)
    {
        // Reloads motd.yml on every ping, so edits to the file apply without a restart.
        OTM_MotdConfigManager.reloadConfig();
        String motd = "";
        String name = "";

        // Priority: the whitelist message wins, then lockdown (the exact string "true"), then
        // banned (only where the player was resolved), else the normal motd.
        boolean whitelist = Bukkit.getServer().hasWhitelist();
        String lockdown = OTM_ConfigEntry.getConfig().getString("Settings.lockdown");

        // ipA must already be in dash form to match entries written by setPlayerMotd.
        if(OTM_MotdConfigManager.getConfig().getStringList("Motd.players").contains(ipA))
        {
            //Grab the player by ip address
            OfflinePlayer p = getPlayer(ipA);

            //If the player is not a player at all, safe guard for nulls
            if(p.equals(null))
            {
                //Get the username of the entry
                String entry = OTM_MotdConfigManager.getConfig().getString("Motd." + ipA);
                name = entry.split(",")[1];
                if(!whitelist)
                {
                    if(lockdown.equals("true"))
                    {
                        motd = OTM_MotdConfigManager.getConfig().getString("Motd.lockdown");
                    } else
                    {
                        motd = OTM_MotdConfigManager.getConfig().getString("Motd.motd");
                    }
                } else
                {
                    motd = OTM_MotdConfigManager.getConfig().getString("Motd.whitelist");
                }
            } else
            {
                //Get the username via split
                String entry = OTM_MotdConfigManager.getConfig().getString("Motd." + ipA);
                name = entry.split(",")[1];

                if(!whitelist)
                {
                    if(lockdown.equals("true"))
                    {
                        motd = OTM_MotdConfigManager.getConfig().getString("Motd.lockdown");
                    } else if(p.isBanned())
                    {
                        motd = OTM_MotdConfigManager.getConfig().getString("Motd.banned");
                    } else {
                        motd = OTM_MotdConfigManager.getConfig().getString("Motd.motd");
                    }
                } else
                {
                    motd = OTM_MotdConfigManager.getConfig().getString("Motd.whitelist");
                }
            }
        } else
        {
            //If it is a new player
            motd = OTM_MotdConfigManager.getConfig().getString("Motd.newPlayer");
            // An unknown address gets the newPlayer message with defaultName standing in for
            // %player%.
            name = OTM_MotdConfigManager.getConfig().getString("Motd.defaultName");
        }
        // The name goes in before "&" is converted, so an "&" inside a name is also turned into a
        // colour code.
        motd = motd.replaceAll("%player%", name);
        motd = motd.replaceAll("&", "§");

        motd = motd.replaceAll("%newline%", "\n");

        //Get Version
        String version = Bukkit.getBukkitVersion().substring(0, 5);
        motd = motd.replaceAll("%version%", version);

        return motd;
    }

    //Returns an integer for max player count
    public static int getMaxPlayers()
    {
        String maxPlayers = OTM_MotdConfigManager.getConfig().getString("Motd.maxPlayers");
        // "-1" means the server's own limit. "+1" means online players plus one, so 7 online gives
        // 8. Any other value is parsed as an int, and non-numeric text throws
        // NumberFormatException.
        if(maxPlayers.equals("-1"))
        {
            return Bukkit.getMaxPlayers();
        } else if(maxPlayers.equalsIgnoreCase("+1"))
        {
            int playerCount = 0;
            for(Player p: Bukkit.getServer().getOnlinePlayers())
            {
                playerCount++;
            }
            playerCount++;
            return playerCount;
        } else
        {
            return Integer.parseInt(maxPlayers);
        }
    }

    @EventHandler
    public void onServerPing(ServerListPingEvent event)
    {
        if(OTM_ConfigEntry.getConfig().getString("Settings.customMotd").equals("true"))
        {
            String hostAddress = event.getAddress().getHostAddress();
            // Only the text before the first colon is kept as the address.
            String[] getAddress = hostAddress.split(":");
            String ipA = getAddress[0];

            // Dots become dashes to match the keys in motd.yml.
            ipA = ipA.replace(".", "-");
            
            //Set MOTD
            event.setMotd(getMotd(ipA));

            //Set the max players from the config
            event.setMaxPlayers(getMaxPlayers());
        }

    }
}
