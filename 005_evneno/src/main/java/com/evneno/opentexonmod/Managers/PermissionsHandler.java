/*
 * Carries out three staff commands that edit the config from in-game arguments. Each first checks
 * that the sender's UUID appears in the string form of the Settings Bypass entry. Anyone else gets
 * the blocked-command message, staff are notified, and the returned text reports the block.
 * Otherwise "accepted" is returned, even when a syntax or lookup error was sent to the player.
 * args is split on single spaces and token 0 is ignored.
 */
package com.evneno.opentexonmod.Managers;

import com.evneno.opentexonmod.Listeners;
import com.evneno.opentexonmod.Settings;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PermissionsHandler {

	/**
	 * Token 1 is a full config path and token 2 the value, and the path must already exist. For
	 * paths containing "ops" or "BlockedCmds" the value is appended to the list. Any other path is
	 * overwritten with the value as a string, so "x Settings.lockdown true" stores "true".
	 */
	public static String setOption(Player p, String args) {
		String result = "accepted";
		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Listeners.notifyStaff("Player "+p.getName()+" tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		} else {
			// Needs at least three space-separated tokens.
			if(args.split(" ").length < 3) {
				p.sendMessage(ConfigManager.GetMsg("syntaxError"));
				return result;
			}
			String getGroup = args.split(" ")[1];
			String getValue = args.split(" ")[2];
			if(Settings.getConfig().getString(getGroup) == null) {
				p.sendMessage(ConfigManager.GetMsg("configNull"));
			} else {
				if(getGroup.contains("ops") || getGroup.contains("BlockedCmds")) {
					List<String> newArray = new ArrayList<String>();
					String editString = Settings.getConfig().getString(getGroup);
					editString = editString.replace("[", "");
					editString = editString.replace("]", "");
					editString = editString.replace("'", "");
					String[] getArray =  editString.split(", ");
					// Unlike ConfigManager.setArrayValue, empty pieces are kept here, so appending
					// to "[]" saves an empty string before the new value.
					for(String value: getArray) {
						newArray.add(value);
					}
					newArray.add(getValue);
					Settings.getConfig().set(getGroup, newArray);
					Settings.saveConfig();
					Settings.reloadConfig();
				} else {
					Settings.getConfig().set(getGroup, getValue);
					Settings.saveConfig();
					Settings.reloadConfig();
				}
				p.sendMessage(ConfigManager.GetMsg("configUpdated"));
			}
		}
		return result;
	}

	/**
	 * Token 1 names an online player and token 2 a group under Settings. "*" removes the player's
	 * UUID from banMuteTempBanUnbanPardon, Bypass, Staff and caps, while any other group removes
	 * it only from that one. Offline players get nullPlayer, because the UUID comes from the
	 * online list.
	 */
	public static String delStaff(Player p, String args) {
		String result = "accepted";
		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Listeners.notifyStaff("Player "+p.getName()+" tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		} else {
			// The empty-token test catches a double space, as in "x  Steve Staff", where token 1
			// is empty.
			if(args.split(" ").length < 3 || args.split(" ")[1].equals("")) {
				p.sendMessage(ConfigManager.GetMsg("syntaxError"));
			} else {
				String getGroup = args.split(" ")[2];
				String getPlayer = args.split(" ")[1];
				String UUID = ConfigManager.getUUIDofStringPlayer(getPlayer);
				// This check also runs for "*", so the all-groups branch is reached only when a
				// Settings.* entry exists.
				if(Settings.getConfig().getString("Settings."+getGroup) == null) {
					p.sendMessage(ConfigManager.GetMsg("configNull"));
				} else {
					if(ConfigManager.playerExist(getPlayer)){
						if(getGroup.equals("*")) {
							
							// Membership is a substring test on the list's string form. Each
							// removal saves and reloads the config before the next check.
							if(ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(UUID)) {
								ConfigManager.delArrayValue("banMuteTempBanUnbanPardon", UUID);
							}
							if(ConfigManager.getValue("Bypass").contains(UUID)) {
								ConfigManager.delArrayValue("Bypass", UUID);
							}
							if(ConfigManager.getValue("Staff").contains(UUID)) {
								ConfigManager.delArrayValue("Staff", UUID);
							}
							if(ConfigManager.getValue("caps").contains(UUID)) {
								ConfigManager.delArrayValue("caps", UUID);
							}
							p.sendMessage(ConfigManager.GetMsg("configUpdated"));
						} else {
							if(ConfigManager.getValue(getGroup).contains(UUID)) {
								ConfigManager.delArrayValue(getGroup, UUID);
								p.sendMessage(ConfigManager.GetMsg("configUpdated"));
							} else {
								p.sendMessage(ConfigManager.GetMsg("nullPlayer"));
							}
						}
					} else {
						p.sendMessage(ConfigManager.GetMsg("nullPlayer"));
					}
				}
			}
		}
		return result;
	}

	/**
	 * Mirrors delStaff but adds instead. "*" adds the UUID to each of the four groups that lacks
	 * it, and a single group replies playerExists rather than adding a duplicate.
	 */
	public static String addStaff(Player p, String args) {
		String result = "accepted";
		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Listeners.notifyStaff("Player "+p.getName()+" tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		} else {
			if(args.split(" ").length < 3 || args.split(" ")[1].equals("")) {
				p.sendMessage(ConfigManager.GetMsg("syntaxError"));
			} else {
				String getGroup = args.split(" ")[2];
				String getPlayer = args.split(" ")[1];
				String UUID = ConfigManager.getUUIDofStringPlayer(getPlayer);
				if(Settings.getConfig().getString("Settings."+getGroup) == null) {
					p.sendMessage(ConfigManager.GetMsg("configNull"));
				} else {
					if(ConfigManager.playerExist(getPlayer)){
						if(getGroup.equals("*")) {
							if(!ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(UUID)) {
								ConfigManager.setArrayValue("banMuteTempBanUnbanPardon", UUID);
							}
							if(!ConfigManager.getValue("Bypass").contains(UUID)) {
								ConfigManager.setArrayValue("Bypass", UUID);
							}
							if(!ConfigManager.getValue("Staff").contains(UUID)) {
								ConfigManager.setArrayValue("Staff", UUID);
							}
							if(!ConfigManager.getValue("caps").contains(UUID)) {
								ConfigManager.setArrayValue("caps", UUID);
							}
							p.sendMessage(ConfigManager.GetMsg("configUpdated"));
						} else {
							if(ConfigManager.getValue(getGroup).contains(UUID)) {
								p.sendMessage(ConfigManager.GetMsg("playerExists"));
							} else {
								ConfigManager.setArrayValue(getGroup, UUID);
								p.sendMessage(ConfigManager.GetMsg("configUpdated"));
							}
						}
					} else {
						p.sendMessage(ConfigManager.GetMsg("nullPlayer"));
					}
				}
			}
		}
		return result;
	}
}
