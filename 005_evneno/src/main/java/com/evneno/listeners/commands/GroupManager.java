/*
 * Lets Bypass players clear a player from all groups with "/otm clear <name>". The name is the
 * lowercased third token, or empty when getArgs reports two or fewer. The confirmation goes to the
 * target player, not the sender. Other players are refused and staff are alerted, and every path
 * returns true.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.entity.Player;

public class GroupManager {

	public static boolean clearAll(Player sender, String message) {
		boolean isCanceld = false;
		if(!OTM_ConfigManager.getValue("Bypass").contains(sender.getUniqueId().toString())){
			sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));

			OTM_Functions.notifyStaff("Player "+ sender.getName() +" tried to use a blocked command");
			isCanceld = true;
		}else {
			String name = OTM_Functions.getArgs(message) > 2 ? message.toLowerCase().split(" ")[2] : "";
			if(OTM_Functions.PlayerExist(name)) {
				Player p = OTM_Functions.GetPlayer(name);
				OTM_Functions.ClearPlayerFromGroups(p);
				p.sendMessage(OTM_ConfigManager.GetMsg("configUpdated"));
				isCanceld = true;
			}else {
				sender.sendMessage(OTM_ConfigManager.GetMsg("nullPlayer"));
				isCanceld = true;
			}
		}
		return isCanceld;	
	}
	
}
