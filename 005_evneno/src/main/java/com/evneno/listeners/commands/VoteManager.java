/*
 * Sends the configured voteMsg text to the player and always returns true.
 */
package com.evneno.listeners.commands;

import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.entity.Player;

public class VoteManager {
    
    public static boolean main(Player player) {
        player.sendMessage(OTM_ConfigManager.GetMsg("voteMsg"));
        return true;
    }
    
}
