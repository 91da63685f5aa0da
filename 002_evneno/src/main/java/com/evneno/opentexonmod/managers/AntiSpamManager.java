/*
 * Tracks per-player chat in static maps to spot a message that repeats the previous one.
 */
package com.evneno.opentexonmod.managers;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class AntiSpamManager {
	

	public static HashMap<Player, String> playerRepeat;
	public static HashMap<Player, String> playerSpam;
	
	/**
	 * Compares case-insensitively with the player's last stored message; a different message
	 * replaces it, while an identical one returns true and leaves it.
	 */
	public static boolean isRepeatSpam(String message, final Player p){
		boolean reason = false;
		// Repetitive Message
		if(!playerRepeat.containsKey(p)){
			playerRepeat.put(p, message.toLowerCase());
		} else {
			if(message.toLowerCase().equals(playerRepeat.get(p))){
				reason = true;
			} else {
				playerRepeat.remove(p);
				playerRepeat.put(p, message.toLowerCase());
			}
		}
		
		return reason;
		
	}
	
	public static boolean isSpam(Player p){
		boolean reason = false;
		
		return reason;
		
	}
}
