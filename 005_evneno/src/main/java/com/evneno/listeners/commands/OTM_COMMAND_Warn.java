package com.evneno.listeners.commands;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_WarningManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Handles the /warn command
 *
 */
public class OTM_COMMAND_Warn {

    /**
     * Main function for handling the /warn command
     * 
     * @param player The player whom triggered the command
     * @param message The full command message being sent
     * @return always true, the event is canceled
     */
    public static boolean main(Player player, String message) {
        // Either a UUID in "Settings.Warn" or one in "Settings.Bypass" grants the command, each
        // matched as a substring of the stored string.
        if (OTM_ConfigEntry.getConfig().getString("Settings.Warn").contains(player.getUniqueId().toString()) || OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(player.getUniqueId().toString())) {
            int args = OTM_Functions.getArgs(message);
            //Checks the amount of arguments passed through the command
           //Sends the correct ussage to the player
            if (args < 3) {
                player.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&',"Correct ussage is /warn [username] [reason]"));
            } else {
                // The whole message is lowercased first, so the stored reason loses its original
                // capitalisation.
                OTM_WarningManager.warnPlayer(player, message.toLowerCase());
                player.sendMessage(OTM_ConfigManager.GetMsg("onWarnMsg"));
            }
        } else {
            player.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
            OTM_Functions.notifyStaff("Player " + player.getName() + " tried to use a blocked command");
               }
        // Always canceled, whether the warning was issued, refused or only answered with usage.
        return true;
    }
}
