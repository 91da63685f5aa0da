/*
 * These are staff commands that edit the config. Each method first checks that the caller's UUID
 * text appears in the Settings.Bypass value. If it does not, the method sends bannedCommandMsg,
 * alerts staff through OTM_Functions.notifyStaff and returns a refusal string instead of
 * "accepted". Arguments arrive as one space-separated string whose words 1 and 2 name the targets,
 * and outcomes are reported to the caller as configured messages from GetMsg. The static groups
 * list must hold lowercase group names before addStaff or delStaff is called.
 */
package com.evneno.managers;

import com.evneno.functions.OTM_Functions;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class OTM_PermissionsManager {

	/**
	 * Holds the group names that addStaff and delStaff accept. Those methods lowercase the input
	 * before the case-sensitive contains check, so an entry with capitals never matches.
	 */
	public static ArrayList<String> groups;
	//Removes an value from an array
	public static String delarrayitem(Player p, String args) {
		String result = "accepted";

		// getValue reloads the config and returns "Cannot find path Bypass" when the key is
		// missing, so a missing key refuses everyone. The check is a substring test on the list's
		// text form.
		if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			// Word 0 is skipped, so "x Warn abc" removes abc from Settings.Warn. At least three
			// words are needed, because these reads have no length check before them.
			String getGroup = args.split(" ")[1];
			String getValue = args.split(" ")[2];

			//Check if the group exist in config.yml
			if (OTM_ConfigEntry.getConfig().getString("Settings." + getGroup) == null) {
				// This branch runs when Settings.<group> has no value, and nothing is changed.
				p.sendMessage(OTM_ConfigManager.GetMsg("configNull"));
			} else {
				//Change things
				OTM_ConfigManager.delArrayValue(getGroup, getValue);

				OTM_ConfigEntry.saveConfig();
				OTM_ConfigEntry.reloadConfig();

				p.sendMessage(OTM_ConfigManager.GetMsg("configUpdated"));
			}

		} else {
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		}
		return result;

	}



	//Sets an value to an list option in config.yml
	public static String setarrayitem(Player p, String args) {
		String result = "accepted";

		if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			// Uses the same layout as delarrayitem: "x Warn abc" appends abc to Settings.Warn
			// through setArrayValue, which keeps the existing non-empty entries.
			String getGroup = args.split(" ")[1];
			String getValue = args.split(" ")[2];

			//Check if the group exist in config.yml
			if (OTM_ConfigEntry.getConfig().getString("Settings." + getGroup) == null) {
				p.sendMessage(OTM_ConfigManager.GetMsg("configNull"));
			} else {
				//Change things
				OTM_ConfigManager.setArrayValue(getGroup, getValue);

				OTM_ConfigEntry.saveConfig();
				OTM_ConfigEntry.reloadConfig();

				p.sendMessage(OTM_ConfigManager.GetMsg("configUpdated"));
			}

		} else {
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		}
		return result;

	}

	/**
	 * Unlike the list commands, word 1 is a full config path without the Settings. prefix, as in
	 * "x Updater.CheckForUpdates false". Word 2 replaces that path's value as a string, and the
	 * path must already hold a value.
	 */
	public static String setOption(Player p, String args) {
		String result = "accepted";

		if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			String getGroup = args.split(" ")[1];
			String getValue = args.split(" ")[2];

			//Check if the group exist in config.yml
			if (OTM_ConfigEntry.getConfig().getString(getGroup) == null) {
				p.sendMessage(OTM_ConfigManager.GetMsg("configNull"));
			} else {
				//Change things
				OTM_ConfigEntry.getConfig().set(getGroup, getValue);

				OTM_ConfigEntry.saveConfig();
				OTM_ConfigEntry.reloadConfig();

				p.sendMessage(OTM_ConfigManager.GetMsg("configUpdated"));
			}

		} else {
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		}
		return result;
	}

	public static String delStaff(Player p, String args) {
		String result = "accepted";
		//Removes a staff permission from a player
		if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			// Here word 1 is the player name and word 2 the group, as in "x somePlayer warn".
			// Fewer than three words, or an empty word 1 from a doubled space, gives syntaxError.
			if (args.split(" ").length > 2 && !args.split(" ")[1].equals("")) {
				String getGroup = args.split(" ")[2];
				String getPlayer = args.split(" ")[1];
				//get playeruuid of player
				String uuid = OTM_ConfigManager.getUUIDofStringPlayer(getPlayer);
				getGroup = getGroup.toLowerCase();
				getGroup = getGroup.replace(" ", "");

				if (!groups.contains(getGroup)) {
					p.sendMessage(OTM_ConfigManager.GetMsg("configNull"));
				} else {
					// Restores the config key's casing after validation, for example
					// canbuildprotected becomes canBuildProtected. A lowered name not mapped here
					// stays lowercase.
					getGroup = getGroup.replace("bypass", "Bypass");
					getGroup = getGroup.replace("staff", "Staff");
					getGroup = getGroup.replace("warn", "Warn");
					getGroup = getGroup.replace("canswear", "canSwear");
					getGroup = getGroup.replace("canbuildprotected", "canBuildProtected");
					getGroup = getGroup.replace("banmutetempbanunbanpardon", "banMuteTempBanUnbanPardon");

					//Check if the group exist
					if (OTM_ConfigEntry.getConfig().getString("Settings." + getGroup).equals(null)) {
						p.sendMessage(OTM_ConfigManager.GetMsg("configNull"));
					} else {
						//Check if the player exist
						if (OTM_ConfigManager.playerExist(getPlayer)) {
							// getUUIDofStringPlayer finds only online players, so playerExist
							// gates this step. Membership is a substring test on the list text,
							// while delArrayValue removes only exact entries.
							if(OTM_ConfigManager.getValue(getGroup).contains(uuid)) {
								OTM_ConfigManager.delArrayValue(getGroup, uuid);
								p.sendMessage(OTM_ConfigManager.GetMsg("configUpdated")); 
							} else {
								//exit if not exist anymore
								p.sendMessage(OTM_ConfigManager.GetMsg("nullPlayer"));  
							}


						} else {
							// Reached when the named player is not online.
							p.sendMessage(OTM_ConfigManager.GetMsg("nullPlayer"));
						}

					}
				}
			} else {
				p.sendMessage(OTM_ConfigManager.GetMsg("syntaxError"));
			}

		} else {
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		}

		return result;
	}

	//Gives a player a staff permission
	public static String addStaff(Player p, String args) {
		String result = "accepted";

		if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
			if (args.split(" ").length > 2 && !args.split(" ")[1].equals("")) {
				String getGroup = args.split(" ")[2];
				String getPlayer = args.split(" ")[1];

				getGroup = getGroup.toLowerCase();
				getGroup = getGroup.replace(" ", "");

				//Check if its an valid group
				if (!groups.contains(getGroup)) {
					p.sendMessage(OTM_ConfigManager.GetMsg("configNull"));
				} else {
					getGroup = getGroup.replace("bypass", "Bypass");
					getGroup = getGroup.replace("staff", "Staff");
					getGroup = getGroup.replace("warn", "Warn");
					getGroup = getGroup.replace("canswear", "canSwear");
					getGroup = getGroup.replace("canbuildprotected", "canBuildProtected");
					getGroup = getGroup.replace("banmutetempbanunbanpardon", "banMuteTempBanUnbanPardon");

					//Get uuid of Player
					String uuid = OTM_ConfigManager.getUUIDofStringPlayer(getPlayer);

					//Check if the group exist
					if (OTM_ConfigEntry.getConfig().getString("Settings." + getGroup).equals(null)) {
						p.sendMessage(OTM_ConfigManager.GetMsg("configNull"));
					} else {
						//Check if the player exist
						if (OTM_ConfigManager.playerExist(getPlayer)) {

							// A UUID already listed gets playerExists; otherwise setArrayValue
							// appends it and saves the config.
							if(OTM_ConfigManager.getValue(getGroup).contains(uuid)) {
								p.sendMessage(OTM_ConfigManager.GetMsg("playerExists")); 

							} else {
								OTM_ConfigManager.setArrayValue(getGroup, uuid);
								p.sendMessage(OTM_ConfigManager.GetMsg("configUpdated")); 
							}


						} else {
							p.sendMessage(OTM_ConfigManager.GetMsg("nullPlayer"));
						}

					}
				}
			} else {
				p.sendMessage(OTM_ConfigManager.GetMsg("syntaxError"));
			}

		} else {
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		}
		return result;

	}
}
