/*
 * Filters each chat message in order: after a config reload and logging, the advertising check can
 * cancel it outright; otherwise repeat spam, rate spam and swearing each mark it for cancelling,
 * and a message that survives has its capitals adjusted. Players on the Bypass list skip every
 * filter but still pass through the caps bypass formatting.
 */
package com.evneno.listeners;

import com.evneno.antiswear.AntiSwear;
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

public class ChatListener implements Listener {
	

	@EventHandler
	public void Chat(AsyncPlayerChatEvent event)
	{
		
		// The config is reloaded on every message so edits take effect without a restart; logging
		// comes before any filter, so cancelled messages are logged too.
		Settings.reloadConfig();
		LoggerManager.logToFile(event.getMessage(), event.getPlayer());
			
			boolean muted = false;
			
			if(!muted)
			{
				if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString()))
				{
					
					if(AntiAdvertiseManager.isAdvertaise(event.getMessage().toLowerCase(), event.getPlayer()))
					{
						Functions.notifyStaff("Player " + event.getPlayer().getName() + " Advertised and got warned");
						event.setCancelled(true);
					}else
					{
						boolean cancel = false;
						
						if(AntiSpamManager.isRepeatSpam(event.getMessage(), event.getPlayer()))
						{
							cancel = true;
						}
						
						if(!cancel)
						{
							// The rate check runs only when the message was not already a repeat.
							if(AntiSpamManager.isSpam(event.getPlayer()))
							{
								cancel = true;
								Functions.notifyStaff("Player " + event.getPlayer().getName() + " Spammed in chat");
							}
						}
						
						// The swear check runs even when spam already marked the message, so a
						// spammed swear still adds a warning.
						if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString()) && !ConfigManager.getValue("canSwear").contains(event.getPlayer().getUniqueId().toString()))
						{
							if(AntiSwear.isSwearword(event.getMessage().toLowerCase(), event.getPlayer()))
							{
								cancel = true;
								Functions.notifyStaff("Player " + event.getPlayer().getName() + " was swearing");
							}
						}
						
						if(!cancel)
						{
							// Players listed under caps get getBypassMessage instead of the caps
							// adjustment.
							if(!ConfigManager.getValue("caps").contains(event.getPlayer().getUniqueId().toString()))
							{
								event.setMessage(CapsManager.getModifyedMessage(event.getMessage(), event.getPlayer()));
							}else
							{
								event.setMessage(CapsManager.getBypassMessage(event.getMessage()));
							}
							
						}else
						{
							event.setCancelled(true);
						}
					}
				}else
				{
					
					event.setMessage(CapsManager.getBypassMessage(event.getMessage()));
				}
			}
	}
}
