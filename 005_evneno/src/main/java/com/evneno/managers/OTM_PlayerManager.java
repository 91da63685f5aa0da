/*
 * Tracks a per-player counter, stored as a string in players, that getBlocks increments and
 * clearPlayer drops; computeBlockDistance returns 0.
 */
package com.evneno.managers;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class OTM_PlayerManager {

	public static HashMap<Player, String> players;
	
	public static void clearPlayer(Player p) {
		if (players.containsKey(p)) {
			players.remove(p);
		} 
	}
	
	/**
	 * A player without an entry starts at 1, so the first call stores and returns 2 and the next
	 * call returns 3.
	 */
	public static int getBlocks(Player p) {
		int blocks = 1;
		if (!players.containsKey(p)) {
			blocks = 1;			
		} else {
			blocks = Integer.parseInt(players.get(p));
		}
		
		blocks = blocks +1;
		String newBlocks = String.valueOf(blocks);
		
		
		if (players.containsKey(p)) {
			players.remove(p);
		} 
		
		players.put(p, newBlocks);
		
		
		return blocks;
	}
	
	
	public static int computeBlockDistance(Player p, Location l) {
		int result = 0;
		
		return result;
	}
}
