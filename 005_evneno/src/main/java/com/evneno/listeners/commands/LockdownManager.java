/*
 * Toggles lockdown for Bypass players. When the lockdown value is "false", it stores a reason and
 * sets Settings.lockdown to "true"; otherwise it sets it to "false". Each change is saved and then
 * reloaded. Other players are refused and staff are alerted, and the method returns true on every
 * path.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.entity.Player;

public class LockdownManager {

	public static boolean main(Player sender, String message) {

		if(!OTM_ConfigManager.getValue("Bypass").contains(sender.getUniqueId().toString())){
			sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			
			OTM_Functions.notifyStaff("Player "+ sender.getName() +" tried to use a blocked command");
		}else {
			if(OTM_ConfigManager.getValue("lockdown").equals("false")) {
				String reason = message;
				// A bare "/lockdown" keeps the stored reason, and otherwise the text after
				// "/lockdown " becomes the reason. Both tests are case-sensitive, so "/LOCKDOWN x"
				// stores the whole message as the reason.
				if(reason.equals("/lockdown")) {
					reason = OTM_ConfigEntry.getConfig().getString("Settings.lockdownReason");
				}else {
					reason = reason.replace("/lockdown ", "");
				}
				
				OTM_ConfigEntry.getConfig().set("Settings.lockdownReason", reason);
				OTM_ConfigEntry.getConfig().set("Settings.lockdown", "true");
				OTM_ConfigEntry.saveConfig();
				OTM_ConfigEntry.reloadConfig();
				sender.sendMessage(OTM_ConfigManager.GetMsg("configUpdated"));
			}else {
				OTM_ConfigEntry.getConfig().set("Settings.lockdown", "false");
				OTM_ConfigEntry.saveConfig();
				OTM_ConfigEntry.reloadConfig();
				sender.sendMessage(OTM_ConfigManager.GetMsg("configUpdated"));
			}
		}
		return true;
	}
	
}
