/*
 * Looks up the UUID of an online player for bypass players. A bare /uuid gets a usage hint or, for
 * others, a denial. "/uuid name" sends back the matching player's UUID or the nullPlayer message.
 * main always returns true.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class UUIDManager {
    
    public static boolean main(Player player, String message) {
        if (message.toLowerCase().equals("/uuid")) {
            if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
                    .contains(player.getUniqueId().toString())) {
                player.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                OTM_Functions.notifyStaff("Player " + player.getName() + " tried to use a blocked command");
            } else {
                player.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix")
                        + ChatColor.translateAlternateColorCodes('&', "Correct ussage is /uuid [username]"));
            }
        } else {
            // This branch checks Bypass through getValue, while the bare-command branch reads
            // Settings.Bypass directly.
            if (OTM_ConfigManager.getValue("Bypass").contains(player.getUniqueId().toString())) {
                String name = message;
                // Case-sensitive removal of "/uuid " leaves the name; e.g. "/uuid Steve" gives
                // "Steve", which is then compared ignoring case.
                name = name.replace("/uuid ", "");
                boolean foundPlayer = false;
                // Only online players are searched, and a match overwrites name with the UUID
                // string that is later sent.
                for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                    if (p.getName().toLowerCase().equals(name.toLowerCase())) {
                        foundPlayer = true;
                        name = p.getUniqueId().toString();
                    }
                }
                if (foundPlayer) {
                    player.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + name);
                } else {
                    player.sendMessage(OTM_ConfigManager.GetMsg("nullPlayer"));
                }

            } else {
                player.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                OTM_Functions.notifyStaff("Player " + player.getName() + " tried to use a blocked command");
            }
        }
        return true;
    }
    
}
