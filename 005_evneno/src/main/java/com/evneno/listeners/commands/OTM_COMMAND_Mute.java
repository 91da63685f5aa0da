/*
 * Three handlers for mute-related commands. mutecommand and unmute require the sender's UUID in
 * Settings.Bypass; they pass the command to the console and then tell the target player the
 * outcome. When the Essentials integration is enabled, they read the mute state through it. main
 * runs for ordinary commands and blocks chat-like commands from muted players, unless those
 * players appear in the Bypass value.
 */
package com.evneno.listeners.commands;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.functions.OTM_Functions;
import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OTM_COMMAND_Mute {
    
    public static boolean mutecommand(Player sender, String message) {
        boolean isCanceld = false;
        if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(sender.getUniqueId().toString())) {
            
            int args = OTM_Functions.getArgs(message);
            
            
            // With fewer than two arguments, as counted by getArgs, the method only shows usage.
            if (args < 2) {
                
                
                 sender.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&',"Correct ussage is /mute [username] [time] [reason]"));
                isCanceld = true;
                
            } else {
                
                String newMsg  = message;
                // Every slash is removed and the rest runs as the console, so "/mute bob 5m"
                // becomes "mute bob 5m".
                newMsg  = newMsg.replaceAll("/", "");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newMsg );
                // The target name keeps its original case here, whereas unmute lowercases it.
                String playerName = message.split(" ")[1];
        Player p = Bukkit.getPlayer(playerName);


            if (p != null) {
                if (OTM_EssentialsApi.useEssentials) {
                                        // The mute state is read after the console command has
                                        // run, and it decides whether the player is told muted or
                                        // unmuted.
                                        if (OTM_EssentialsApi.isMuted(p)) {
                        p.sendMessage(OTM_ConfigManager.GetMsg("muted")  + " by " + sender.getName());
                    } else {
                        p.sendMessage(OTM_ConfigManager.GetMsg("unmuted") + " by " + sender.getName());
                    }

                }

                            // With more than three words, the first three words are stripped and the
                            // remainder is sent as the reason. For example "/mute bob 5m spam"
                            // gives "spam".
                            if (args > 3) {
                                if (p != null) {
                                    String muteReason = message;
                                     muteReason = muteReason.replace(message.split(" ")[0] + " " + message.split(" ")[1] + " " +message.split(" ")[2] + " ","");
                                     String reasonMsg = OTM_ConfigManager.GetMsg("chatPrefix") +  ChatColor.translateAlternateColorCodes('&',"Reason for mute: " + muteReason);

                                     p.sendMessage(reasonMsg);

                                }
                            }
            }
                // Reached whether or not the target was found, so every path of this method
                // returns true.
                isCanceld = true;
            
        }
        } else {
            sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to use a blocked command");
                isCanceld = true;
        }
        
        return isCanceld; 
    }

    
    public static boolean unmute(Player sender, String message) {
        boolean isCanceld = false;
        
        
        if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(sender.getUniqueId().toString())) {
            
            int args = OTM_Functions.getArgs(message);
            
            
            if (args < 2) {
                
                
                 sender.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&',"Correct ussage is /unmute [username]"));
                
                isCanceld = true;
                
            } else {
                
                // Word 1 of the lowercased message names the target.
                Player p = Bukkit.getPlayer(message.toLowerCase().split(" ")[1]);
            
            if (p != null) {
                if (OTM_EssentialsApi.useEssentials) {
                    if (OTM_EssentialsApi.isMuted(p)) {
                        // The command is rewritten for the console, so "/unmute bob" runs "mute
                        // bob". It is only sent when Essentials reports the player as muted.
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), message.replace("/unmute","mute"));
                        p.sendMessage(OTM_ConfigManager.GetMsg("unmuted") + " by " + sender.getName());
                        // This branch, the usage path and the access-denied path are the only ones
                        // that return true; an offline or unmuted target returns false.
                        isCanceld = true;
                    }
                }

            }
            }
        } else {
            sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to use a blocked command");
                isCanceld = true;
        }
        
        return isCanceld; 
    }
   
    
    
    
        public static boolean main(Player p, String message) {
boolean mutedBlockedCmd = false;
        
        // Players whose UUID appears in the Bypass value are never blocked here.
        if (!OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
            // If Essentials isn't installed, skip this bit
            if (OTM_EssentialsApi.useEssentials) {
                            // If the player is muted and he's trying to talk
                            if (OTM_EssentialsApi.isMuted(p)) {
                                // The prefix tests are broad: "/m" also matches "/msg" and "/me",
                                // "/t" matches "/tell", and "/w" matches any command starting with
                                // w.
                                if (message.toLowerCase().startsWith("/m") || message.toLowerCase().startsWith("/t") || message.toLowerCase().startsWith("/say") || message.toLowerCase().startsWith("/b") || message.toLowerCase().startsWith("/shout") || message.toLowerCase().startsWith("/m") || message.toLowerCase().startsWith("/r") || message.toLowerCase().startsWith("/em") || message.toLowerCase().startsWith("/et") || message.toLowerCase().startsWith("/w") || message.toLowerCase().startsWith("/esay") || message.toLowerCase().startsWith("/eb") || message.toLowerCase().startsWith("/eshout") || message.toLowerCase().startsWith("/em") || message.toLowerCase().startsWith("/er")) {

                                    mutedBlockedCmd = true;
                                 }  
                            }
               }

             
           }
        
        // Staff are notified and the player is warned only when a command was blocked, which is
        // also when the method returns true.
        if (mutedBlockedCmd) {
            OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command when muted");
            p.sendMessage(OTM_ConfigManager.GetMsg("mutedBlocked"));
        }
        
        return mutedBlockedCmd; 
    }
}
