/*
 * Blocks commands aimed at other players. main returns true when the line names any online player
 * and its first token is one of the listed commands, unless the sender's UUID is in Bypass. It
 * tells the sender and notifies staff before returning true.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class OtherPlayersManager {
    
    public static boolean main(Player sender, String message) {
        boolean result = false;
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                String username = player.getName().toLowerCase();
                // Substring test on the whole lowercased line, so player "bob" also matches "/warp
                // bobsplace".
                if (message.toLowerCase().contains(username)) {
                    String cmd = message.toLowerCase().split(" ")[0];
                    // The "/gm" and "/gamemode" prefix checks also cover any longer command
                    // starting with those letters, such as "/gms".
                    if (cmd.equals("/tpohere") ||
                            cmd.equals("/nick") ||
                            cmd.equals("/kill") ||
                            cmd.equals("/spawn") ||
                            cmd.equals("/warp") ||
                            cmd.equals("/s") ||
                            cmd.equals("/tpo") ||
                            cmd.equals("/smite") ||
                            cmd.equals("/kill") |
                            cmd.equals("/gmc") ||
                            cmd.startsWith("/gm") ||
                            cmd.startsWith("/gamemode") ||
                            cmd.startsWith("/gm")) {
                        result = true;
                    }
                }
            }
        // Bypass is applied after the scan, so it only clears the result and suppresses the
        // messages.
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
