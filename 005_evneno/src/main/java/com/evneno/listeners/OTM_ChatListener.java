/*
 * Filters every chat message: it reloads the config, logs the message, then leaves players muted
 * in Essentials untouched. For other players it runs advertising, repeat-spam, spam and swear
 * checks in that order, cancelling on any hit, and otherwise rewrites the message through the caps
 * manager. Players listed in Bypass skip every check but still get the bypass rewrite.
 */
package com.evneno.listeners;

import com.evneno.antiswear.OTM_AntiSwear;
import com.evneno.functions.OTM_Functions;
import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.managers.OTM_AntiAdvertiseManager;
import com.evneno.managers.OTM_AntiSpamManager;
import com.evneno.managers.OTM_CapsManager;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_LoggerManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class OTM_ChatListener implements Listener {
	@EventHandler
	public void Chat(AsyncPlayerChatEvent event) {
		// Reloads configuration on every message, so config edits apply to the next message.
		OTM_ConfigEntry.reloadConfig();
		OTM_LoggerManager.logToFile(event.getMessage(), event.getPlayer());
		boolean muted = false;
		if (OTM_EssentialsApi.useEssentials) {
			if (OTM_EssentialsApi.isMuted(event.getPlayer())) {
				muted = true;
			}
		}
		if(!muted) {
			if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
			// AntiAdvertise
			if (OTM_AntiAdvertiseManager.isAdvertaise(event.getMessage().toLowerCase(), event.getPlayer())) {
				OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" Advertised and got warned");
				event.setCancelled(true);
			} else {
				boolean cancel = false;
				// Repeatspam
				if (OTM_AntiSpamManager.isRepeatSpam(event.getMessage(), event.getPlayer())) {
					cancel = true;

				}
				// Spam
				if (!cancel) {
					// Flood spam is only tested when the message was not a repeat.
					if (OTM_AntiSpamManager.isSpam(event.getPlayer())) {
						cancel = true;
						OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" Spammed in chat");

					}
				}
				// AntiSwear
				if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					if (!OTM_ConfigManager.getValue("canSwear").contains(event.getPlayer().getUniqueId().toString())) {
						if (OTM_AntiSwear.isSwearword(event.getMessage().toLowerCase(), event.getPlayer())) {
							cancel = true;
							OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" was swearing");
						}
					}
				}
				// Final cancel or message rewrite
				if (!cancel) {
					// The caps setting lists UUIDs of players exempt from caps changes; those
					// players get the bypass rewrite instead.
					if(!OTM_ConfigManager.getValue("caps").contains(event.getPlayer().getUniqueId().toString())){
					event.setMessage(OTM_CapsManager.getModifyedMessage(event.getMessage(), event.getPlayer()));
					} else {
						//if player is excluded from caps lock removal use bypass
						event.setMessage(OTM_CapsManager.getBypassMessage(event.getMessage(), event.getPlayer()));
					}
				} else {
					event.setCancelled(true);
				}
			}
			} else {
				//use bypass if player is excluded from message checks
				event.setMessage(OTM_CapsManager.getBypassMessage(event.getMessage(), event.getPlayer()));
			}
		}
			
	}
}
