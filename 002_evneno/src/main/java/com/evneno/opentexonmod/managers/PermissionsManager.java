/*
 * Handles three chat-style staff commands, each taking the issuing Player and the raw message text
 * split on single spaces. Every method first checks that the issuer's UUID string appears in the
 * Bypass value from ConfigManager; if not, it messages the player, alerts staff through
 * Functions.notifyStaff and returns a rejection string. setOption overwrites an existing key in
 * the Settings config, while addStaff and delStaff add or remove a named player's UUID in a
 * ConfigManager group. Outcomes reach the player as ConfigManager messages, and the returned
 * string is "accepted" on every path past the gate.
 */
package com.evneno.opentexonmod.managers;

import com.evneno.functions.Functions;
import com.evneno.opentexonmod.Settings;

import org.bukkit.entity.Player;

public class PermissionsManager {
	
	@SuppressWarnings("deprecation")
	public static String setOption(Player p, String message) {
		String success = "accepted";
		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			success = "Message/Command contined an blocked cmd";
			return success;
		}
		// Needs command, key and value, e.g. "opt Updater.CheckForUpdates false" gives key
		// Updater.CheckForUpdates and value false; further tokens are ignored, so a value cannot
		// contain spaces.
		if(message.split(" ").length < 3) {
			p.sendMessage(ConfigManager.GetMsg("syntaxError"));
			return success;
		}
		String getGroup = message.split(" ")[1];
		String getValue = message.split(" ")[2];
		// Only keys that already hold a value readable as a string are changed, so this command
		// never creates new keys.
		if(Settings.getConfig().getString(getGroup) == null)
		{
			p.sendMessage(ConfigManager.GetMsg("configNull"));
		} else {
			Settings.getConfig().set(getGroup, getValue);
			Settings.saveConfig();
			Settings.reloadConfig();
			p.sendMessage(ConfigManager.GetMsg("configUpdated"));
		}
		return success;
	}	
	public static String delStaff(Player p, String message) {
		String success = "accepted";
		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			success = "Message/Command contined an blocked cmd";
			return success;
		}
		
		// Expects "cmd player group". String.split keeps inner empty tokens, so a double space as
		// in "add  ops" gives ["add", "", "ops"]: length 3 but an empty player name, which is
		// rejected here.
		if(message.split(" ").length < 3 || message.split(" ")[1].equals("")) {
			p.sendMessage(ConfigManager.GetMsg("syntaxError"));
		} else {
			String getGroup = message.split(" ")[2];
			String getPlayer = message.split(" ")[1];
			String UUID = ConfigManager.getUUIDofStringPlayer(getPlayer);

			// The group must exist under Settings. in the plugin config, while the membership
			// itself is read and written through ConfigManager under the bare group name.
			if(Settings.getConfig().getString("Settings." + getGroup) == null)
			{
				p.sendMessage(ConfigManager.GetMsg("configNull"));
			} else {
				if(ConfigManager.playerExist(getPlayer)) {
				
					// Removing a UUID that is not in the group reports nullPlayer, the same
					// message as for an unknown player.
					if(ConfigManager.getValue(getGroup).contains(UUID)) {
						ConfigManager.delArrayValue(getGroup, UUID);
						p.sendMessage(ConfigManager.GetMsg("configUpdated"));
					} else {
						p.sendMessage(ConfigManager.GetMsg("nullPlayer"));
					}
				} else {
					p.sendMessage(ConfigManager.GetMsg("nullPlayer"));
				}
			}
		}
		return success;
	}	
	
	public static String addStaff(Player p, String message) {

		String success = "accepted";
		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			success = "Message/Command contined an blocked cmd";
			return success;
		}
		
		if(message.split(" ").length < 3 || message.split(" ")[1].equals("")) {
			p.sendMessage(ConfigManager.GetMsg("syntaxError"));
		} else {
			String getGroup = message.split(" ")[2];
			String getPlayer = message.split(" ")[1];
			String UUID = ConfigManager.getUUIDofStringPlayer(getPlayer);
	
			if(Settings.getConfig().getString("Settings." + getGroup) == null)
			{
				p.sendMessage(ConfigManager.GetMsg("configNull"));
			} else {
				if(ConfigManager.playerExist(getPlayer)) {
				
					// An already listed UUID is refused with playerExists, so this method adds no
					// duplicates.
					if(ConfigManager.getValue(getGroup).contains(UUID)) {
						p.sendMessage(ConfigManager.GetMsg("playerExists"));
					} else {
						ConfigManager.setArrayValue(getGroup, UUID);
						p.sendMessage(ConfigManager.GetMsg("configUpdated"));
					}
				} else {
					p.sendMessage(ConfigManager.GetMsg("nullPlayer"));
				}
			}
		}
		return success;
	}	
}
