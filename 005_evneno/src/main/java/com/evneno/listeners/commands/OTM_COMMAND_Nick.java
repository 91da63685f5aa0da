/*
 * Stops a player without a Bypass entry from running a nick command whose second word is another
 * online player's name. Such a player is warned with Settings.noNickOthers and the method returns
 * true.
 */
package com.evneno.listeners.commands;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OTM_COMMAND_Nick {
    public static boolean main(Player sender, String message) {        
        boolean result = false;
        // Bypass users are never blocked, and neither are messages for which getArgs reports one
        // argument or fewer.
        if (!OTM_ConfigManager.getValue("Bypass").contains(sender.getUniqueId().toString()) && OTM_Functions.getArgs(message) > 1) {
                for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                    // Names are compared in lower case, so if Alice types "/nick BOB x" while Bob
                    // is online, the command is blocked; naming herself is allowed.
                    if (message.toLowerCase().split(" ")[1].equals(p.getName().toLowerCase())) {
                        if (!sender.getName().equals(p.getName())) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', OTM_ConfigEntry.getConfig().getString("Settings.noNickOthers")));
                            result = true;
                        }
                        
                    }
                }
            } 
        return result;
    }
        
                
        
}
