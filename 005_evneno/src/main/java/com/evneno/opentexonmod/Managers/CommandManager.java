/*
 * Offers a static check on a player's message that returns false for every call.
 */
package com.evneno.opentexonmod.Managers;

import org.bukkit.entity.Player;

public class CommandManager {

	public static boolean extendVanilla(Player p, String message) {
		boolean result = false;
		return result;
	}
}
