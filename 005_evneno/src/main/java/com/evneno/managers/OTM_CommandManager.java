/*
 * extendVanilla returns false for every player and message, and reads neither argument.
 */
package com.evneno.managers;

import org.bukkit.entity.Player;

public class OTM_CommandManager {
	public static boolean extendVanilla(Player p, String message) {
		boolean result = false;

		
		return result;
	}
}
