/*
 * Toggles the server-wide lockdown flag in the main configuration for senders whose UUID appears
 * in the Bypass value, and stores a reason when turning it on. After each change it saves, reloads
 * and reads the flag back, so the confirmation shows what was written, as "on" or "off". It
 * returns true on every path.
 */
package com.evneno.listeners.commands;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.entity.Player;

public class OTM_COMMAND_Lockdown {
    
        public static boolean main(Player sender, String message) {

                        if (!OTM_ConfigManager.getValue("Bypass").contains(sender.getUniqueId().toString())) {
                            sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                            OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to use a blocked command");
                         } else {

                            // Only the exact string "false" enables lockdown; any other value goes
                            // to the disable branch.
                            if (OTM_ConfigManager.getValue("lockdown").equals("false")) {
                            String reason = message;
                            // A bare "/lockdown" keeps the stored reason. Otherwise the prefix is
                            // stripped, so "/lockdown maintenance" stores "maintenance".
                            if (reason.equals("/lockdown")) {
                                reason = OTM_ConfigEntry.getConfig().getString("Settings.lockdownReason");
                            } else {
                                reason = reason.replace("/lockdown ","");
                            }
                            // Lockdown is disabled, enable it
                            OTM_ConfigEntry.getConfig().set("Settings.lockdownReason", reason);
                            OTM_ConfigEntry.getConfig().set("Settings.lockdown", "true");
                            OTM_ConfigEntry.saveConfig();
                            OTM_ConfigEntry.reloadConfig();
                            // The flag is read back after the reload and mapped for display, so
                            // "true" is shown as "on".
                            String setting  = OTM_ConfigEntry.getConfig().getString("Settings.lockdown"); 
                        setting = setting.replace("false","off");
                        setting = setting.replace("true","on");
                            sender.sendMessage(OTM_Functions.translateString(OTM_ConfigManager.GetMsg("chatPrefix") + "Lockdown is ") + setting);

                        } else {
                            // Lockdown is enabled, disable it
                            OTM_ConfigEntry.getConfig().set("Settings.lockdown", "false");
                            // Saving and then reloading keeps memory and file equal before the
                            // value is read back.
                            OTM_ConfigEntry.saveConfig();
                            OTM_ConfigEntry.reloadConfig();
                            String setting  = OTM_ConfigEntry.getConfig().getString("Settings.lockdown"); 
                        setting = setting.replace("false","off");
                        setting = setting.replace("true","on");
                            sender.sendMessage(OTM_Functions.translateString(OTM_ConfigManager.GetMsg("chatPrefix") + "Lockdown is ") + setting);
                        }

                        }
                        
                        return true; 
    }

}
