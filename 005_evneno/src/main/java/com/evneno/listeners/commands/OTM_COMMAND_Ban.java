/*
 * Checks whether a player may run the ban, temporary-ban, unban and kick commands, and if so
 * rebuilds the typed text into a console command. Each method first looks for the player's UUID
 * inside the "Bypass" or "banMuteTempBanUnbanPardon" config values. Players found in neither get
 * the blocked-command message and staff are notified. Then the method checks the argument count
 * from OTM_Functions.getArgs and sends a usage hint when too few were given. The returned flag is
 * true when the method refused the command or dispatched a replacement for it.
 */
package com.evneno.listeners.commands;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OTM_COMMAND_Ban {
	public static boolean tempban(Player p, String message) {
		boolean isCanceld = false;
		if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {

		} else if (OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(p.getUniqueId().toString())) {

		} else {
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			isCanceld = true;
		}
		if (isCanceld == false) {
			int args = OTM_Functions.getArgs(message);
			if(args < 4) {
				p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', "Correct ussage is /tempban [username | ip | uuid] [time] [reason]"));
				isCanceld = true;
			} else {
				// Appending "&7" before turning every & into § puts a gray colour code at the end
				// of the reason, so for "/tempban Bob 1d grief" newMsg becomes "/tempban Bob 1d
				// grief§7".
				String newMsg = message;
				newMsg =  newMsg + "&7";
				newMsg = newMsg.replaceAll("&", "§");
				// Keeps the first three tokens with a trailing space, so the example gives
				// "/tempban Bob 1d " and the reason left after removing that prefix is "grief§7".
				String newCommand = newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2] + " ";
				String reason = newMsg;
				reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2]+ " ", "");
				String extraFillBan = OTM_ConfigManager.getValue("appealLinkTempBanned");
				if(extraFillBan.contains("%banreason%")) {
					extraFillBan = extraFillBan.replace("%banreason%", reason);
					extraFillBan = extraFillBan.replaceAll("&", "§");
					newCommand = newCommand.replaceAll("&" , "§");
					String banCommand = newCommand + extraFillBan + ", Banned by " + p.getName();
					// Only the first slash is dropped, because console commands are dispatched
					// without one; slashes inside the reason are kept.
					banCommand = banCommand.replaceFirst("/", "");
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
					isCanceld = true;
				} else {
					String extraMsg = OTM_ConfigManager.getValue("appealLinkTempBanned");
					extraMsg = extraMsg.replaceAll("&", "§");
					// Without a %banreason% placeholder the appeal text is appended after the
					// whole converted message, reason included.
					String banCommand = newMsg + extraMsg + ", Banned by " + p.getName();
					banCommand = banCommand.replaceFirst("/", "");
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
					isCanceld = true;
				}
			}
		}
		return isCanceld;
	}
	public static boolean main(Player p, String message) {
		boolean isCanceld = false;
		if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {

		} else if (OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(p.getUniqueId().toString())) {

		} else {
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			isCanceld = true;
		}
		if (isCanceld == false) {
			int args = OTM_Functions.getArgs(message);
			// A bare "/ban" is rejected here as well as any message with fewer than three
			// arguments.
			if(args < 3 || message.equals("/ban")) {
				p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', "Correct ussage is /ban [username | ip | uuid] [reason]"));
				isCanceld = true;
			} else {
				String newMsg = message;
				newMsg = newMsg + "&7";
				newMsg = newMsg.replaceAll("&", "§");
				String extraFillBan = OTM_ConfigManager.getValue("appealLinkPermBanned");
				String banCommand = "";

				if(extraFillBan.contains("%banreason%")) {
					extraFillBan = extraFillBan.replaceAll("&" , "§");
					String reason = newMsg;
					// Removes the command and target tokens, so "/ban Bob grief" leaves the reason
					// "grief§7".
					reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " ", "");
					extraFillBan = extraFillBan.replace("%banreason%", reason);
					// Command and target come from the raw message, so colour codes are converted
					// only in the reason and appeal text.
					banCommand = message.split(" ")[0] + " " + message.split(" ")[1] + " " + extraFillBan + ", Banned by " + p.getName();
					banCommand = banCommand.replaceFirst("/", "");
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
					isCanceld = true;
				} else {
					// This branch reads the "appealLink" value, not "appealLinkPermBanned".
					banCommand = newMsg + OTM_ConfigManager.getValue("appealLink") + ", Banned by " + p.getName();
					banCommand = banCommand.replaceFirst("/", "");
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
					isCanceld = true;
				}
				// The setting is compared as the string "true", so a missing key makes getString
				// return null and the equals call throws.
				if(OTM_ConfigEntry.getConfig().getString("Settings.demoteOnBan").equals("true")) {
					// The target token is passed to manudel and deop with the same text typed
					// after /ban.
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "manudel " + message.split(" ")[1]);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "deop " + message.split(" ")[1]);
				}
				if(Bukkit.getServer().getOnlineMode() == false) {
					// Every occurrence of "ban" in the command text becomes "banip", and the
					// resulting command is dispatched as a second ban.
					banCommand = banCommand.replace("ban", "banip");
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
				}
			}
		}
		return isCanceld;
	}
	public static boolean unban(Player p, String message) {
		boolean isCanceld = false;
		if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {

		} else if (OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(p.getUniqueId().toString())) {

		} else {
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			isCanceld = true;
		}
		if (isCanceld == false) {
			int args = OTM_Functions.getArgs(message);
			if(args < 2) {
				p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', "Correct ussage is /[pardon | unban | unbanip] [username]"));
				isCanceld = true;
			} else {
				// Both unban and unbanip are dispatched for the same token, so one command clears
				// a name ban and an IP ban.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "unban " + message.split(" ")[1]);
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "unbanip " + message.split(" ")[1]);
				isCanceld = true;
			}
		}
		return isCanceld;
	}
	public static boolean kick(Player p, String message) {
		boolean isCanceld = false;
		if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {

		} else if (OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(p.getUniqueId().toString())) {

		} else {
			p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
			OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");
			isCanceld = true;
		}
		if (isCanceld == false) {
			int args = OTM_Functions.getArgs(message);
			if(args < 3) {
				p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', "Correct ussage is /kick [username] [reason]"));
				isCanceld = true;
			} else {
				// Every slash in the message is removed before dispatch, and the flag stays false
				// on this path.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), message.replace("/", "") + ", Kicked by " + p.getName());
			}
		}
		return isCanceld;
	}
}
