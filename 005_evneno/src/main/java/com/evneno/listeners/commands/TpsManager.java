/*
 * Answers a TPS request. Bypass players get the chat prefix followed by OTM_TpsMeter.getTPS();
 * everyone else gets the banned-command message and a staff notice. True is returned in both
 * cases.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.functions.OTM_TpsMeter;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.entity.Player;

public class TpsManager {
    
    
    
    public static boolean main(Player player, String message) {
        boolean isCanceld = false;
        if (!OTM_ConfigManager.getValue("Bypass")
                .contains(player.getUniqueId().toString())) {
            player.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
            OTM_Functions.notifyStaff("Player " + player.getName() + " tried to use a blocked command");
            isCanceld = true;
        } else {
            // The reading is joined by string concatenation, so it appears in its default text
            // form.
            player.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix")
                    + OTM_TpsMeter.getTPS());
            isCanceld = true;
        }    
        return isCanceld;
    }
    
}
