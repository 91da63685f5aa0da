/*
 * Tracks warning counts per player name in the Settings config under Warnings.<name> and escalates
 * at a configured maximum. warnPlayer parses a chat command into a lowercased name and reason for
 * addWarn, which either increments the count and messages the player if online, or, once the count
 * has reached Warnings.maxwarns, runs a console command, resets the count and strips the online
 * player from ConfigManager staff groups. removeWarn lowers a count within the valid range, and
 * each change is saved through Settings.saveConfig.
 */
package com.evneno.opentexonmod.managers;

import com.evneno.opentexonmod.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class WarningManager {

	
	@SuppressWarnings("deprecation")
	public static int getPlayerWarns(String p) {
		// getInt yields 0 for a name with no entry, so unseen players start at zero warnings.
		int warns = Settings.getConfig().getInt("Warnings." + p);
		return warns;
	}
	@SuppressWarnings("deprecation")
	public static void addWarn(String p, String reason) {
		String suffix = Settings.getConfig().getString("Warnings.WarnSuffix");
		// Strictly below maxwarns increments: with maxwarns 3 the first three calls take the count
		// 0→1→2→3 and the fourth reaches the else branch.
		if(getPlayerWarns(p) < Settings.getConfig().getInt("Warnings.maxwarns")) {
			Settings.getConfig().set("Warnings." + p, Settings.getConfig().getInt("Warnings." + p)+1);
			Settings.saveConfig();
			// The count is read back after saving, so the second warning shows 2 in place of
			// %warnings%.
			suffix = suffix.replace("%warnings%", String.valueOf(getPlayerWarns(p)));
			for( Player online : Bukkit.getServer().getOnlinePlayers() ){
				// Spaces are stripped from the name and names compare case-insensitively; only a
				// player online now gets the message, though an offline one still has the warning
				// counted.
				p = p.replace(" ", "");
			    if(online.getName().toLowerCase().equals(p.toLowerCase())) {
			    	online.sendMessage(ChatColor.translateAlternateColorCodes('&', Settings.getConfig().getString("Warnings.WarnPrefix") + reason + suffix));
			    }
			}
		}else{
			String command = Settings.getConfig().getString(ChatColor.translateAlternateColorCodes('&', "Warnings.OnMaxWarningsCommand"));
			// {player} becomes the space-stripped name, and the command runs as the console sender
			// rather than as any player.
			command = command.replace("{player}", p.replace(" ", ""));
			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
			// Resetting here makes the next addWarn start a fresh cycle from zero.
			Settings.getConfig().set("Warnings." + p, "0");
			Settings.saveConfig();
			for( Player online : Bukkit.getServer().getOnlinePlayers() ){
			    // The notice and group removal apply only if the player is online at this moment;
			    // an offline player gets the command and reset but keeps group memberships.
			    if(online.getName().toLowerCase().equals(p.toLowerCase())) {
			    	online.sendMessage(Settings.getConfig().getString(ChatColor.translateAlternateColorCodes('&', "Warnings.WarnTooMany")));
			    	
			    	// Removing the player from every staff group
			    	
			    	if(ConfigManager.getValue("ConfigManager.ops").contains(online.getUniqueId().toString())) {
			    		// Each deletion is guarded by a contains check on that group's value, and
			    		// the same pattern repeats for every group below.
			    		ConfigManager.delArrayValue("ConfigManager.ops", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.groupmanager").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.groupmanager", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.we").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.we", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.tp").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.tp", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.ban").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.ban", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.sg").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.sg", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.sudo").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.sudo", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.enchant").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.enchant", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.pt").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.pt", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.kill").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.kill", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.warp").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.warp", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.worldguard").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.worldguard", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.kick").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.kick", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.mute").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.mute", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.eco").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.eco", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.warn").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.warn", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.caps").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.caps", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.bypass").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.bypass", online.getUniqueId().toString());
			    	}
			    	if(ConfigManager.getValue("ConfigManager.opcontrol").contains(online.getUniqueId().toString())) {
			    		ConfigManager.delArrayValue("ConfigManager.opcontrol", online.getUniqueId().toString());
			    	}
			    }
			}
		}
	}
	/**
	 * An instance method, so callers need a WarningManager object. It decrements only when the
	 * count is between 1 and maxwarns inclusive and then returns true; a count of 0 returns false
	 * and nothing is saved.
	 */
	@SuppressWarnings("deprecation")
	public boolean removeWarn(String p) {
		if(getPlayerWarns(p) <= Settings.getConfig().getInt("Warnings.maxwarns") && getPlayerWarns(p) > 0) {
			Settings.getConfig().set("Warnings." + p, Settings.getConfig().getInt("Warnings." + p)-1);
			Settings.saveConfig();
			return true;
		}else{ 
			return false;
		}
	}
	/**
	 * Expects at least two tokens, command then name. For "/warn Steve Spamming Chat" the name
	 * becomes "steve" and the reason "spamming chat", because the whole message is lowercased
	 * before the "/warn steve " prefix is removed; warnings are therefore stored under lowercase
	 * names.
	 */
	public static void warnPlayer(Player executedBy, String message) {
		  String[] newmessage = message.split(" ");
		  String username = newmessage[1].toLowerCase();
		  String reason = message.toLowerCase();
		  reason = reason.replace(newmessage[0].toLowerCase()+" "+newmessage[1].toLowerCase()+" ", "");
		  WarningManager.addWarn(username, reason);
	}
}
