package com.evneno.managers;

import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class OTM_AntiSpamManager {
	/**
	 * Last message per player in lower case; a repeat is judged case-insensitively against it.
	 */
	public static HashMap<Player, String> playerRepeat;
	/**
	 * Repeat warning count per player as a decimal string; it resets when the player sends a
	 * different message.
	 */
	public static HashMap<Player, String> repeatWarnings;

	public static boolean isRepeatSpam(String message, Player p) {
		boolean result = false;

		//First check if message is a repetition of last message
		if (!playerRepeat.containsKey(p)) {
			playerRepeat.put(p, message.toLowerCase());
		} else {
			if (message.toLowerCase().equals(playerRepeat.get(p))) {
				result = true;
			} else {
				playerRepeat.remove(p);
				playerRepeat.put(p, message.toLowerCase());
				repeatWarnings.remove(p);
			}
		}
		
		// Config values and the warning text are read on every call, even when the message is not
		// a repeat.
		int maxWarnigns = Integer.parseInt(OTM_ConfigEntry.getConfig().getString("Settings.maxRepeatWarnings"));
		String command = OTM_ConfigEntry.getConfig().getString("Settings.onMaxRepeat");
		command = command.replace("%player%", p.getName());
		String WarnMessage = OTM_ConfigManager.GetMsg("onRepeat");
		
		// Muted players never count up warnings.
		if (OTM_EssentialsApi.useEssentials && OTM_EssentialsApi.isMuted(p)) {
			result = false;
		}
		
		if (result == true) {
			//If does not exist in Hashmap create a newone
			if (!repeatWarnings.containsKey(p)) {
				repeatWarnings.put(p, "1");
			} else {
				//if already exist -> Ad 1 to value
				int repeatCount = Integer.parseInt(repeatWarnings.get(p));
				repeatCount++;
				repeatWarnings.remove(p);
				repeatWarnings.put(p, String.valueOf(repeatCount));
			}
			WarnMessage = WarnMessage.replace("%warnings%", repeatWarnings.get(p));
			
			//Execute if warnings higher than max warnigns
			if (Integer.parseInt(repeatWarnings.get(p)) > maxWarnigns) {
				//Execut the comand in sync thread
				final String finalCommand = command;
				Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable(){

					@Override
					public void run() {
						String command = finalCommand;
						command = command.replaceAll("&", "§");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						
					}	
				});
				
				//Remove last message and the warnings from hashmap
				playerRepeat.remove(p);
				repeatWarnings.remove(p);
				
			} else {
				p.sendMessage(WarnMessage);
			}
		}
		return result;
	}

	//Checks if the next message is a spam
	public static boolean isSpam(Player p) {
		boolean result = false;

		
		return result;
	}
}
