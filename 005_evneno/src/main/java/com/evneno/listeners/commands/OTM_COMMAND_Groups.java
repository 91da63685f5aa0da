/*
 * Handles staff-only commands that clear a player's groups or add and remove staff through the
 * permissions manager. Each path first checks that the sender's UUID appears in a Bypass value.
 * Senders who fail the check get the banned-command message, and staff are notified. Both methods
 * return true on every path, so callers always treat the command as handled.
 */
package com.evneno.listeners.commands;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_PermissionsManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OTM_COMMAND_Groups {

    public static boolean clearAll(Player sender, String message) {
        boolean isCanceld = false;
        
        // Access is a substring test of the sender's UUID against the Bypass value from
        // OTM_ConfigManager.
        if (!OTM_ConfigManager.getValue("Bypass").contains(sender.getUniqueId().toString())) {
        sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to use a blocked command");
                isCanceld = true; 
        } else {
                int args = OTM_Functions.getArgs(message);
            
            // At least three arguments, as counted by getArgs, are required. The name is word 2,
            // so "/otm clear Bob" gives "bob".
            if (args < 3) {
                 sender.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&',"Correct ussage is /otm clear [username]"));
                isCanceld = true; 
            } else {
                String name  = message.toLowerCase().split(" ")[2];                
                if (OTM_Functions.PlayerExist(name)) {
                    Player p = OTM_Functions.GetPlayer(name);     
                    OTM_Functions.ClearPlayerFromGroups(p);  
                    // The confirmation is sent to the cleared player, not to the sender.
                    p.sendMessage(OTM_ConfigManager.GetMsg("configUpdated"));
                    isCanceld = true;    
                    
                } else {
                    sender.sendMessage(OTM_ConfigManager.GetMsg("nullPlayer"));
                isCanceld = true;
                }
            }
        }
        
            return isCanceld; 
    }
    
    
    public static boolean main(Player p, String message) {
            // Any message that does not start with "/delstaff" is handled as an add-staff request.
            if (message.startsWith("/delstaff")) {
                // This check reads Settings.Bypass from OTM_ConfigEntry, a different source from
                // the Bypass value that clearAll uses.
                if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(p.getUniqueId().toString())) {
                    p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                    OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");

                } else {
                    int args = OTM_Functions.getArgs(message);
                    if (args < 3) {
                        p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&',"Correct ussage is /delstaff [username] [group]"));

                    } else {
                        String getPerm = OTM_PermissionsManager.delStaff(p, message);
                        if (getPerm.equalsIgnoreCase("accepted")) {
                        }
                    }
                }
            } else {

                if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(p.getUniqueId().toString())) {
                    p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                    OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");

                } else {
                    int args = OTM_Functions.getArgs(message);
                    if (args < 3) {
                        p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&',"Correct ussage is /addstaff [username] [group]"));

                    } else {
                        String getPerm = OTM_PermissionsManager.addStaff(p, message);
                        if (getPerm.equalsIgnoreCase("accepted")) {
                        }
                    }
                }
            }
        
            return true; 
    }
}
