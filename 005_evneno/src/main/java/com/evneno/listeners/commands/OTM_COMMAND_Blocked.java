/*
 * Decides whether a typed command appears on the BlockedCmds.blockedCmds list. It returns true to
 * block the command unless the sender's UUID appears in the Bypass value.
 */
package com.evneno.listeners.commands;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.entity.Player;

public class OTM_COMMAND_Blocked {
    
    public static boolean main(Player p, String msg) {
        boolean result = false;
        String message = msg.toLowerCase();
        // Every slash is removed, not only the leading one, so "/Give bob 1" becomes "give bob 1"
        // and its first word "give" is the one compared.
        message = message.replace("//","");
        message = message.replace("/","");
    
        String blocked_cmds = OTM_ConfigEntry.getConfig().getString("BlockedCmds.blockedCmds");
        
        // The list is read as one string, and each piece has brackets, commas and spaces removed
        // before an exact comparison.
        for (String word : blocked_cmds.split(", ")) {
            word = word.replace("[", "");
            word = word.replace("]", "");
            word = word.replace(",", "");
            word = word.replace(" ", "");
            if (word.equals(message.toLowerCase().split(" ")[0])) {
                result = true;
            }            
        }
        
        if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
            result = false;
        }
        
        return result;
    }
}
