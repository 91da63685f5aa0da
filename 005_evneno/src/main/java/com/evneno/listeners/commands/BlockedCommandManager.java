/*
 * Reports whether a typed command is listed in BlockedCmds.blockedCmds. The lowercased first word,
 * with all slashes removed, is compared to each list entry stripped of brackets, commas and
 * spaces, so "/PL x" yields "pl". Bypass players always get false.
 */
package com.evneno.listeners.commands;

import com.evneno.managers.OTM_ConfigManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.entity.Player;

public class BlockedCommandManager {

	public static boolean main(Player p, String msg) {
		boolean result = false;
		String message = msg.toLowerCase();
		message = message.replace("//", "");
		message = message.replace("/", "");
		String blocked_cmds = OTM_ConfigEntry.getConfig().getString("BlockedCmds.blockedCmds");
		for(String word : blocked_cmds.split(", ")){
			word = word.replace("[", "");
			word = word.replace("]", "");
			word = word.replace(",", "");
			word = word.replace(" ", "");
			if(word.equals(message.toLowerCase().split(" ")[0])) {
				result = true;
			}
		}
		if(OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())){
			result = false;
		}
		return result;
	}
	
}
