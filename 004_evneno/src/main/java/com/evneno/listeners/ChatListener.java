package com.evneno.listeners;

import com.evneno.functions.Functions;
import com.evneno.managers.AntiAdvertiseManager;
import com.evneno.managers.AntiSpamManager;
import com.evneno.managers.CapsManager;
import com.evneno.managers.ConfigManager;
import com.evneno.managers.LoggerManager;
import com.evneno.opentexonmod.Settings;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Filters chat in order: bypass list, advertising, repeat spam, spam rate, then caps; the first
 * check that trips cancels the message and skips the rest.
 */
public class ChatListener implements Listener {
    @EventHandler
    public void Chat(AsyncPlayerChatEvent e){
        // This runs on every chat message, and the event is asynchronous, so the reload happens
        // off the main server thread each time.
        Settings.reloadConfig(); // reload so edited values are picked up
        //first we log
        LoggerManager.logToFile(e.getMessage(),e.getPlayer()); // log anyway
        // then we check the Bypass list
        if (!ConfigManager.getValue("Bypass").contains(e.getPlayer().getUniqueId().toString())){ //player is not in the Bypass list
            //bypass not true
            if (!AntiAdvertiseManager.isAdvertaise(e.getMessage().toLowerCase(),e.getPlayer())){//check if the message contains advertising
                boolean cancel = false; //set when the message should be cancelled after the spam checks
                // Repeat spam cancels without notifying staff; only the rate check below alerts
                // them.
                if (AntiSpamManager.isRepeatSpam(e.getMessage(),e.getPlayer())){ //check if the player repeats messages, if so cancel
                    cancel = true; // will force cancel later on
                }
                // Skipping isSpam once cancelled means a repeated message never reaches the rate
                // check for that message.
                if (!cancel){//only run the spam check if not already cancelled
                    if (AntiSpamManager.isSpam(e.getPlayer())){
                        cancel = true;
                        Functions.notifyStaff("Player "+e.getPlayer().getName()+" Spammed in chat");
                    }
                }
                if (!cancel){
                    // players not in the caps list get their message modified
                    if (!ConfigManager.getValue("caps").contains(e.getPlayer().getUniqueId().toString())){
                        // Players on the caps list still pass through getBypassMessage, so both
                        // branches rewrite the message.
                        e.setMessage(CapsManager.getModifyedMessage(e.getMessage(),e.getPlayer()));
                    }else {
                        e.setMessage(CapsManager.getBypassMessage(e.getMessage()));
                    }
                } else {
                    //will now cancel the whole message
                    e.setCancelled(true);
                }
            } else{
                // alert staff and deny the message
                Functions.notifyStaff("Player "+e.getPlayer().getName()+" Advertised and got warned");
                e.setCancelled(true);
            }
        } else{
            //Bypass is true
            e.setMessage(CapsManager.getBypassMessage(e.getMessage()));
        }

    }
}
