/*
 * Refuses nick aimed at someone else for players without bypass. When the second token matches an
 * online player other than the sender, ignoring case, the sender gets the Settings.noNickOthers
 * text and true is returned.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class NickManager {
    
    public static boolean main(Player sender, String message) {
        boolean result = false;
        if (!OTM_ConfigManager.getValue("Bypass")
                .contains(sender.getUniqueId().toString()) && OTM_Functions.getArgs(message) > 1) {
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                // Offline names never match, and the sender's own name is excluded, so "/nick
                // Alex" typed by Alex passes.
                if (message.toLowerCase().split(" ")[1].equals(player.getName().toLowerCase())
                        && !sender.getName().equals(player.getName())) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', OTM_ConfigEntry.getConfig().getString("Settings.noNickOthers")));
                    result = true;
                }
            }
        } 
		return result;
    }
    
}
