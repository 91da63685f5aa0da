/*
 * Handles the staff add and remove commands. A bare /delstaff or /addstaff gets a usage hint for
 * bypass players, and a denial plus a staff notice for others. A line with arguments goes
 * unchanged to OTM_PermissionsManager.delStaff or addStaff. main always returns true, and nothing
 * here acts on the strings those calls return.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_PermissionsManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class StaffManager {

    public static boolean main(Player p, String message) {
            // startsWith and equals are case-sensitive here, while the /addstaff check lowercases
            // the line first.
            if (message.startsWith("/delstaff")) {
                if (message.equals("/delstaff")) {
                    if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
                            .contains(p.getUniqueId().toString())) {
                        p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                        OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
                    } else {
                        p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', "Correct ussage is /delstaff [username] [group]"));
                    }
                } else {
                    String getPerm = OTM_PermissionsManager.delStaff(p, message);
                    if (getPerm.equalsIgnoreCase("accepted")) {}
                }
            } else if (message.toLowerCase().equals("/addstaff")) {
                if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
                        .contains(p.getUniqueId().toString())) {
                    p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                    OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
                } else {
                    p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', "Correct ussage is /addstaff [username] [group]"));
                }
            } else {
                // Every line that neither starts with /delstaff nor is exactly /addstaff reaches
                // addStaff, so callers must pass only these two commands; no bypass check is made
                // here before the call.
                String getPerm = OTM_PermissionsManager.addStaff(p, message);
                if (getPerm.equalsIgnoreCase("accepted")) {

                }
            }
        return true;
    }
    
}
