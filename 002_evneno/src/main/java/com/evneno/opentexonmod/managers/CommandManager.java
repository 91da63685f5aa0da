/*
 * A static hook that receives a player and a message and returns false.
 */
package com.evneno.opentexonmod.managers;

import org.bukkit.entity.Player;

public class CommandManager {
	public static boolean extendVanilla(Player p, String message){
		boolean result = false;

		return result;
	}
}
