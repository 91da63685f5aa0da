/*
 * Refuses plugin-list style commands for players outside Bypass, sending customPlMsg and alerting
 * staff; it returns true to mark the command cancelled and false for Bypass players.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.entity.Player;

public class AntiPluginView {

	public static boolean main(Player p) {
		boolean isCanceld = false;
		if(!OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())){
			p.sendMessage(OTM_ConfigManager.GetMsg("customPlMsg"));

			OTM_Functions.notifyStaff("Player "+ p.getName() +" tried to use a blocked command");
			isCanceld = true;
		}
		return isCanceld;
	}
	
}
