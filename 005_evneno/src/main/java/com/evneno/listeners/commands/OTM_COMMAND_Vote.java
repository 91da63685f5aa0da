/*
 * Answers /vote with the configured voteMsg text and always cancels the typed command.
 */
package com.evneno.listeners.commands;

import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.entity.Player;

public class OTM_COMMAND_Vote {

    public static boolean main(Player p) {
        boolean isCanceld = false;
        p.sendMessage(OTM_ConfigManager.GetMsg("voteMsg"));
        isCanceld = true;
        return isCanceld;
    }
}
