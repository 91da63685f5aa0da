/*
 * Handles the in-game config-editing commands: set an option, add or remove a list item, and add
 * or remove a player in a staff group. Each method first checks that the caller's UUID is in the
 * Bypass list. If not, it refuses, tells staff and returns a refusal string. Otherwise it reads
 * its arguments by splitting the raw command text on single spaces and reports the outcome to the
 * player by message.
 */
package com.evneno.managers;

import com.evneno.functions.Functions;
import com.evneno.opentexonmod.Settings;

import org.bukkit.entity.Player;

public class PermissionsManager {

	
	/**
	 * The returned string only reflects the bypass check. Other failures, such as an unknown
	 * config key, still return "accepted" and are reported to the player by message instead.
	 */
	public static String delarrayitem(Player p, String args){
		String result = "accepted";
		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())){
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		} else{
			// Word 0 is the command itself, so the config path is word 1 and the value is word 2;
			// the text must hold at least three words.
			String getGroup = args.split(" ")[1];
			String getValue = args.split(" ")[2];
			// Only paths that already exist in the config can be edited this way, because a
			// missing path reads as null.
			if(Settings.getConfig().getString(getGroup) == null){
				p.sendMessage(ConfigManager.GetMsg("configNull"));
			} else{
				ConfigManager.delArrayValue(getGroup, getValue);
				// Saving and then reloading keeps the file and the in-memory config in step for
				// later reads.
				Settings.saveConfig();
				Settings.reloadConfig();
				p.sendMessage(ConfigManager.GetMsg("configUpdated"));
			}
		}
		return result;
	}
	
	public static String setarrayitem(Player p, String args){
		String result = "accepted";
		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())){
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		} else{
			String getGroup = args.split(" ")[1];
			String getValue = args.split(" ")[2];
			if(Settings.getConfig().getString(getGroup) == null){
				p.sendMessage(ConfigManager.GetMsg("configNull"));
			} else{
				ConfigManager.setArrayValue(getGroup, getValue);
				Settings.saveConfig();
				Settings.reloadConfig();
				p.sendMessage(ConfigManager.GetMsg("configUpdated"));
			}
		}
		return result;
	}
	
	public static String setOption(Player p, String args){
		String result = "accepted";
		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())){
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		} else{
			String getGroup = args.split(" ")[1];
			String getValue = args.split(" ")[2];
			if(Settings.getConfig().getString(getGroup) == null){
				p.sendMessage(ConfigManager.GetMsg("configNull"));
			} else{
				// Sets the value as a plain string, replacing whatever was stored at that path.
				Settings.getConfig().set(getGroup, getValue);
				Settings.saveConfig();
				Settings.reloadConfig();
				p.sendMessage(ConfigManager.GetMsg("configUpdated"));
			}
		}
		return result;
	}
	
	/**
	 * Here word 1 is the player name and word 2 is the group, the reverse of the item commands.
	 * The group must exist under "Settings." before any change is made.
	 */
	public static String delStaff(Player p, String args){
		String result = "accepted";

		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())){
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		} else{
			// split drops empty trailing parts, so a missing word shows as fewer than three words.
			if(args.split(" ").length < 3 || args.split(" ")[1].equals("")){
				p.sendMessage(ConfigManager.GetMsg("syntaxError"));
			} else{
				String getGroup = args.split(" ")[2];
				String getPlayer = args.split(" ")[1];
				String uuid = ConfigManager.getUUIDofStringPlayer(getPlayer);
				if(Settings.getConfig().getString("Settings." + getGroup) == null){
					p.sendMessage(ConfigManager.GetMsg("configNull"));
				} else{
					if(!ConfigManager.playerExist(getPlayer)){
						p.sendMessage(ConfigManager.GetMsg("nullPlayer"));
					} else{
						// Removal needs the UUID to already be in the group; otherwise the player
						// is reported as not found.
						if(ConfigManager.getValue(getGroup).contains(uuid)){
							ConfigManager.delArrayValue(getGroup, uuid);
							p.sendMessage(ConfigManager.GetMsg("configUpdated"));
						} else{
							p.sendMessage(ConfigManager.GetMsg("nullPlayer"));
						}
					}
				}
			}
		}
		return result;
	}
	public static String addStaff(Player p, String args){
		String result = "accepted";

		if(!ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())){
			p.sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
			Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			result = "Message/Command contined an blocked cmd";
		} else{
			// A doubled space leaves an empty word 1, which is rejected here as a syntax error.
			if(args.split(" ").length < 3 || args.split(" ")[1].equals("")){
				p.sendMessage(ConfigManager.GetMsg("syntaxError"));
			} else{
				String getGroup = args.split(" ")[2];
				String getPlayer = args.split(" ")[1];
				String uuid = ConfigManager.getUUIDofStringPlayer(getPlayer);
				if(Settings.getConfig().getString("Settings." + getGroup) == null){
					p.sendMessage(ConfigManager.GetMsg("configNull"));
				} else{
					if(!ConfigManager.playerExist(getPlayer)){
						p.sendMessage(ConfigManager.GetMsg("nullPlayer"));
					} else{
						// Adding a UUID that is already in the group is refused with a message, so
						// the list does not gain duplicates this way.
						if(ConfigManager.getValue(getGroup).contains(uuid)){
							p.sendMessage(ConfigManager.GetMsg("playerExists"));
						} else{
							ConfigManager.setArrayValue(getGroup, uuid);
							p.sendMessage(ConfigManager.GetMsg("configUpdated"));	
						}
					}
				}
			}
		}
		return result;
	}
}
