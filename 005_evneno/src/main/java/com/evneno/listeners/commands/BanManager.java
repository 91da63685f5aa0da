/*
 * Handles ban and tempban commands typed by players. Players in neither Bypass nor
 * banMuteTempBanUnbanPardon are refused and staff are alerted. For allowed players, "&" colour
 * codes are converted and an appeal text plus ", Banned by <name>" is added. The rebuilt command
 * is then re-run from the console without its leading slash. When Settings.demoteOnBan is "true",
 * main also strips the banned name of ranks, operator status and plugin list memberships.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class BanManager {

	/**
	 * The message needs at least three space-separated tokens (command, name, duration), otherwise
	 * indexing the split throws. Example: "/tempban Steve 1d grief" becomes "/tempban Steve 1d
	 * grief§7", giving the prefix "/tempban Steve 1d " and the reason "grief§7".
	 */
	public static boolean tempban(Player p, String message) {
		boolean isCanceld = false;
		if(!OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())
				&& !OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(p.getUniqueId().toString())){
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));

			OTM_Functions.notifyStaff("Player "+ p.getName() +" tried to use a blocked command");
			isCanceld = true;
		}else {
			String newMsg = message;
			// "&7" is appended before conversion so the appeal text that follows the reason starts
			// with colour code 7.
			newMsg = newMsg + "&7";
			newMsg = newMsg.replaceAll("&", "§");
			
			String newCommand = newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2] + " ";

			String reason = newMsg;
			reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2] + " ", "");

			String extraFillBan = OTM_ConfigManager.getValue("appealLinkTempBanned");
			// When the appeal text holds a %banreason% placeholder, the reason moves into it;
			// otherwise the whole converted message is kept and the appeal text is appended right
			// after it.
			if(extraFillBan.contains("%banreason%")) {
				extraFillBan = extraFillBan.replace("%banreason%", reason);
				extraFillBan = extraFillBan.replaceAll("&", "§");
				newCommand = newCommand.replaceAll("&", "§");
				
				String banCommand = newCommand + extraFillBan + ", Banned by " + p.getName();
				// The leading slash is removed so the console can run the command; slashes in the
				// reason stay.
				banCommand = banCommand.replaceFirst("/", "");
				
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
				
				isCanceld = true;
			}else {
				String extraMsg = OTM_ConfigManager.getValue("appealLinkTempBanned");
				extraMsg = extraMsg.replaceAll("&", "§");
				String banCommand = newMsg + extraMsg + ", Banned by " + p.getName();
				banCommand = banCommand.replaceFirst("/", "");
				
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
				
				isCanceld = true;
			}
		}
		
		return isCanceld;
	}
	
	/**
	 * For allowed players, commands not starting with "/ban" (pardon, unban and the e-prefixed
	 * forms) are left alone and the method returns false; "/banip" already matches the "/ban"
	 * prefix.
	 */
	public static boolean main(Player p, String message) {
		boolean isCanceld = false;
		if(!OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())
				&& !OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(p.getUniqueId().toString())){
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));

			OTM_Functions.notifyStaff("Player "+ p.getName() +" tried to use a blocked command");
			isCanceld = true;
		}else if(message.toLowerCase().startsWith("/ban") || message.toLowerCase().startsWith("/banip")){
			String newMsg = message;
			newMsg = newMsg + "&7";
			newMsg = newMsg.replaceAll("&", "§");
			
			String extraFillBan = OTM_ConfigManager.getValue("appealLinkPermBanned");
			if(extraFillBan.contains("%banreason%")) {
				extraFillBan = extraFillBan.replaceAll("&", "§");
				
				String reason = newMsg;
				// Drops the command and name tokens, e.g. "/ban Steve hacking" gives the reason
				// "hacking§7".
				reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " ", "");
				
				extraFillBan = extraFillBan.replace("%banreason%", reason);

				// Command and name come from the unconverted message, so the reason appears only
				// inside the appeal text.
				String banCommand = message.split(" ")[0] + " " + message.split(" ")[1] + " " + extraFillBan + ", Banned by " + p.getName();
				banCommand = banCommand.replaceFirst("/", "");
				
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
				
				isCanceld = true;
			}else {
				// This branch appends the appealLink value, not appealLinkPermBanned, after the
				// whole converted message.
				String banCommand = newMsg + OTM_ConfigManager.getValue("appealLink") + ", Banned by " + p.getName();
				banCommand = banCommand.replaceFirst("/", "");
				
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
				
				isCanceld = true;
			}
			// manudel, deop and the config lists below all target the banned name.
			if(OTM_ConfigEntry.getConfig().getString("Settings.demoteOnBan").equals("true")) {
				// The name is the second token; getOfflinePlayer resolves it to the UUID that is
				// removed from each list below.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "manudel "+message.split(" ")[1]);
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "deop "+message.split(" ")[1]);
				OfflinePlayer online = Bukkit.getServer().getOfflinePlayer(message.split(" ")[1]);
				if(OTM_ConfigManager.getValue("ops").contains(online.getUniqueId().toString())) {
					OTM_ConfigManager.delArrayValue("ops", online.getUniqueId().toString());
				}
				if(OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(online.getUniqueId().toString())) {
					OTM_ConfigManager.delArrayValue("banMuteTempBanUnbanPardon", online.getUniqueId().toString());
				}
				if(OTM_ConfigManager.getValue("Bypass").contains(online.getUniqueId().toString())) {
					OTM_ConfigManager.delArrayValue("Bypass", online.getUniqueId().toString());
				}
				if(OTM_ConfigManager.getValue("Staff").contains(online.getUniqueId().toString())) {
					OTM_ConfigManager.delArrayValue("Staff", online.getUniqueId().toString());
				}	
				if(OTM_ConfigManager.getValue("Warn").contains(online.getUniqueId().toString())) {
					OTM_ConfigManager.delArrayValue("Warn", online.getUniqueId().toString());
				}	
				if(OTM_ConfigManager.getValue("caps").contains(online.getUniqueId().toString())) {
					OTM_ConfigManager.delArrayValue("caps", online.getUniqueId().toString());
				}	
				if(OTM_ConfigManager.getValue("canSwear").contains(online.getUniqueId().toString())) {
					OTM_ConfigManager.delArrayValue("canSwear", online.getUniqueId().toString());
				}	
				if(OTM_ConfigManager.getValue("canBuildProtected").contains(online.getUniqueId().toString())) {
					OTM_ConfigManager.delArrayValue("canBuildProtected", online.getUniqueId().toString());
				}	
				OTM_ConfigEntry.saveConfig();
				OTM_ConfigEntry.reloadConfig();
			}
		}
		
		return isCanceld;
	}
	
}
