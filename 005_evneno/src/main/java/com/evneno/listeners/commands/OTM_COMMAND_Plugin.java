package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.entity.Player;

/**
 * Handles the '/plugins' and '/pl' command
 *
 */
public class OTM_COMMAND_Plugin {

    /**
     * Main function for handling the '/plugins' and '/pl' command
     * 
     * @return boolean value, whether or not the event should be canceled.
     * True for yes, false for no.
     * @param p The player whom triggered the event
     */
    public static boolean main(Player p) {
        //Booleans
        boolean isCanceld = false;

        // The bypass check is a substring test on the whole config value, so a UUID listed
        // anywhere in that string passes, and an empty player UUID would never occur.
        if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
            //Player is allowed to see the list of plugins, let the event through

        } else {
            //Player is not allowed to see the list of plugins, cancel the event
            isCanceld = true;
            p.sendMessage(OTM_ConfigManager.GetMsg("customPlMsg"));
            OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");

        }

        // True tells the caller to cancel the command event, so the plugin list is never shown.
        return isCanceld;
    }
}
