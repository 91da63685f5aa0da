/*
 * Lets bypass players run cleanup console commands in the fixed order save-all, stoplag, lagg
 * unloadchunks; others get the banned-command message and staff are notified. reload also forces
 * every online player out of flight into survival mode and sends each of them reloadMsg.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class StopManager {
    
    /**
     * Returns false after the cleanup, and true only when the sender is refused.
     */
    public static boolean reload(Player sender) {
        boolean isCanceld = false;
        if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
                .contains(sender.getUniqueId().toString())) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stoplag");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lagg unloadchunks");
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                // Flight is turned off before the switch to survival, for every online player
                // including the sender.
                player.setFlying(false);
                player.setGameMode(GameMode.SURVIVAL);
                player.sendMessage(OTM_ConfigManager.GetMsg("reloadMsg"));
            }
            return isCanceld;
        } else {
            sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
            OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to use a blocked command");
            isCanceld = true;
        }
        return isCanceld;

    }

    /**
     * Same check and console commands as reload, but online players are left untouched; false
     * means it ran, true means refused.
     */
    public static boolean stop(Player player) {
        boolean isCanceld = false;
        if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(player.getUniqueId().toString())) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stoplag");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lagg unloadchunks");
        } else {
            player.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
            OTM_Functions.notifyStaff("Player " + player.getName() + " tried to use a blocked command");
            isCanceld = true;
        }
        return isCanceld;
    }
    
}
