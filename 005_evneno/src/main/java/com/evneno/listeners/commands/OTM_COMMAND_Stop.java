/*
 * Guards the server reload and stop commands with the UUIDs listed in the Settings.Bypass config
 * string. For permitted players, each method runs a fixed series of console commands. Both return
 * true only when the player is refused, so the caller cancels the typed command then; otherwise it
 * goes on after the console commands have run.
 */
package com.evneno.listeners.commands;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class OTM_COMMAND_Stop {
    public static boolean reload(Player player) {
        boolean isCanceld = false;
          // The UUID check is a substring test on the whole config string, so the UUIDs can sit
          // anywhere in that text.
          if(OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(player.getUniqueId().toString())){
                 // These commands go through the console sender, so they run with console rights,
                 // not the player's; save-all comes first so the worlds are saved before the rest
                 // run.
                 Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
                 Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stoplag");
                 Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lagg unloadchunks");
                // Every online player is taken out of flight, put in survival mode, and then sent
                // the reload message.
                for (Player online : Bukkit.getServer().getOnlinePlayers()) {
                    online.setFlying(false);
                    online.setGameMode(GameMode.SURVIVAL);
                    online.sendMessage(OTM_ConfigManager.GetMsg("reloadMsg"));
                 }      
          }else{
                  // A refused player gets the banned-command message, staff are notified, and the
                  // command is cancelled.
                  player.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
                  OTM_Functions.notifyStaff("Player " + player.getName()  + " tried to use a blocked command");
                  isCanceld = true;
          }
     
      return isCanceld;
    }
    public static boolean stop(Player p) {
        boolean isCanceld = false;
       if(OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(p.getUniqueId().toString())){
               Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
               Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stoplag");
               Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lagg unloadchunks");
               // Unlike reload, stop then kicks all players with a restart reason.
               Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "kickall The server is restarting");
        }else{
                p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
               OTM_Functions.notifyStaff("Player " + p.getName()  + " tried to use a blocked command");
               isCanceld = true;
       }
      return isCanceld;
    }
}
