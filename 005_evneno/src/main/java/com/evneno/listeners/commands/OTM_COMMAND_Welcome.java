package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Sends the configured welcome text to the sender, filling %player% and %author%.
 */
public class OTM_COMMAND_Welcome {

	/*
	 * /welcome [playername]
	 * 
	 * Will welcome player specified
	 */
	public static boolean main(Player sender, String msg) {
		// Needs a second word and an online player by that name.
		Player p  = OTM_Functions.getArgs(msg) > 1 ? Bukkit.getServer().getPlayer(msg.split(" ")[1]) : null;
		if (p == null) {
			sender.sendMessage(OTM_ConfigManager.GetMsg("nullPlayer"));
			return true;
		}
		sender.sendMessage(OTM_ConfigManager.GetMsg("welcomeMsg").replace("%player%", p.getName()).replace("%author%", sender.getName()));
		return true;
	}

}
