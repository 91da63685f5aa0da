/*
 * Blocks teleport, nick, kill, gamemode and inventory-clearing style commands when they name
 * another online player. Senders whose UUID appears in the Bypass value are exempt. Each online
 * player is checked in turn, and a match against any of them makes the method warn the sender,
 * notify staff once and return true.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class OTM_COMMAND_Interact {
    
    public static boolean main(Player sender, String message) {
        boolean result = false;
                  
        // Check to see if they're trying to interact with other players (and blocked commands)
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                
                String username = p.getName().toLowerCase();
                
                // A word of the command must be another online player's name.
                if (!p.getName().equals(sender.getName()) && Arrays.asList(message.toLowerCase().split(" ")).contains(username)) {
                    // cmd is the lowercased first word. It is tested both for exact matches and
                    // for prefixes such as "/gm" and "/ci", so "/gamemode 1 bob" with Bob online
                    // sets result.
                    String cmd = message.toLowerCase().split(" ")[0];
                    if (cmd.equals("/tpohere")|cmd.equals("/nick")|cmd.equals("/kill")|cmd.equals("/spawn") | cmd.equals("/warp") | cmd.equals("/s") | cmd.equals("/tpo") | cmd.equals("/smite") | cmd.equals("/kill") | cmd.equals("/gmc") | cmd.startsWith("/gm") | cmd.startsWith("/gamemode") | cmd.startsWith("/gm") | cmd.startsWith("/ci") | cmd.startsWith("/clearinventory")) { 
                        result = true;  
                }
            }
        }
            
            // Bypass is applied after the loop, so it clears a match found against any player.
            if (OTM_ConfigManager.getValue("Bypass").contains(sender.getUniqueId().toString())) {
                result = false;
            }
            
            if (result) {
                    sender.sendMessage(OTM_ConfigManager.GetMsg("notPermitedToOthers"));
                OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to mess with another player");
            }
        return result;
    }
}
