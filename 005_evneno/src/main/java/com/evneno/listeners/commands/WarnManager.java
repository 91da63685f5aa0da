/*
 * Handles the warn command. A bare /warn gets a usage hint for bypass players, and a denial with a
 * staff notice for others. A full line goes to OTM_WarningManager.warnPlayer when the sender's
 * UUID appears in either the Warn or the Bypass setting. main always returns true.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_WarningManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class WarnManager {
    
    public static boolean main(Player sender, String message) {
        if (message.toLowerCase().equals("/warn")) {
            if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
                    .contains(sender.getUniqueId().toString())) {
                sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to use a blocked command");
            } else {
                sender.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix")
                        + ChatColor.translateAlternateColorCodes('&', "Correct ussage is /warn [username] [reason]"));
            }
        } else {
            // Either setting is enough: Warn grants only this command, while Bypass also covers
            // the other managers.
            if (OTM_ConfigEntry.getConfig().getString("Settings.Warn")
                    .contains(sender.getUniqueId().toString()) || OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
                    .contains(sender.getUniqueId().toString())) {
                // The line is lowercased before warnPlayer sees it, so name and reason arrive in
                // lower case; onWarnMsg follows whatever warnPlayer did.
                OTM_WarningManager.warnPlayer(sender, message.toLowerCase());
                sender.sendMessage(OTM_ConfigManager.GetMsg("onWarnMsg"));
            } else {
                sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to use a blocked command");
            }
        }
        return true;
    }
    
}
