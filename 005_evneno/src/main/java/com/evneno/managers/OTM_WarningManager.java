/*
 * Keeps a warning count per player name under "Warnings.<name>" in the main plugin config and acts
 * when the count reaches the configured maximum. warnPlayer splits a raw command line into a
 * target name and a reason, then passes them to addWarn. Below the limit, addWarn increments the
 * count and messages the matching online player. At the limit, it runs a console command, resets
 * the count and removes an online player's UUID from several OTM_ConfigManager lists. Each count
 * change is saved at once.
 */
package com.evneno.managers;

import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OTM_WarningManager {
	
	//This gets the amount of warnings
	public static int getPlayerWarns(String player)
	{
        // getInt returns 0 for a missing key, so a player who has never been warned counts as
        // zero.
        return OTM_ConfigEntry.getConfig().getInt("Warnings." + player);
	}
	
	//This adds a warning to a player
	public static void addWarn(String player, String reason)
	{
		String suffix = OTM_ConfigEntry.getConfig().getString("Warnings.WarnSuffix");
		
        // The check runs before incrementing: with maxwarns 3, counts 0, 1 and 2 become 1, 2 and
        // 3, and the next call sees 3 and takes the max-warnings branch.
        if(getPlayerWarns(player) < OTM_ConfigEntry.getConfig().getInt("Warnings.maxwarns"))
		{
			OTM_ConfigEntry.getConfig().set("Warnings." + player, OTM_ConfigEntry.getConfig().getInt("Warnings." + player) + 1);
			OTM_ConfigEntry.saveConfig();		
			// The placeholder is filled with the count read back after the increment, so the
			// message shows the new total.
			suffix = suffix.replace("%warnings%", String.valueOf(getPlayerWarns(player)));
			for(Player p: Bukkit.getServer().getOnlinePlayers())
			{
				// Spaces are stripped and case is ignored, so "Bob" matches the online player
				// "bob".
				player = player.replace(" ", "");
				String lowerCasePlayer = player.toLowerCase();
				if (p.getName().toLowerCase().equals(lowerCasePlayer)) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', OTM_ConfigEntry.getConfig().getString("Warnings.WarnPrefix") + reason + suffix));
				}
			}
			
		}
		else
		{
            String command = OTM_ConfigEntry.getConfig().getString("Warnings.OnMaxWarningsCommand");
			// "&" is turned into the section sign before dispatch, and %player% is filled with the
			// name minus all whitespace; the command runs as the console.
			command = command.replace("&", "§");
			command = command.replace("%player%", player.replaceAll("\\s", ""));
			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
			// getPlayerWarns reads this stored value back as zero, so the next warning starts
			// counting from one.
			OTM_ConfigEntry.getConfig().set("Warnings." + player, "0");
			OTM_ConfigEntry.saveConfig();
			OTM_ConfigEntry.reloadConfig();
			for(Player p: Bukkit.getServer().getOnlinePlayers())
			{
				if (p.getName().toLowerCase().equals(player.toLowerCase())) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', OTM_ConfigEntry.getConfig().getString("Warnings.WarnTooMany")));

					
					// These removals run only inside the loop for a matching online player, so an
					// offline target keeps their entries; each list is checked first, so only
					// lists that hold the UUID are changed.
					if (OTM_ConfigManager.getValue("ops").contains(p.getUniqueId().toString())) {
						OTM_ConfigManager.delArrayValue("ops", p.getUniqueId().toString());
					}
					if (OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(p.getUniqueId().toString())) {
						OTM_ConfigManager.delArrayValue("banMuteTempBanUnbanPardon", p.getUniqueId().toString());
					}
					if (OTM_ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())) {
						OTM_ConfigManager.delArrayValue("Bypass", p.getUniqueId().toString());
					}
					if (OTM_ConfigManager.getValue("Staff").contains(p.getUniqueId().toString())) {
						OTM_ConfigManager.delArrayValue("Staff", p.getUniqueId().toString());
					}
					if (OTM_ConfigManager.getValue("Warn").contains(p.getUniqueId().toString())) {
						OTM_ConfigManager.delArrayValue("Warn", p.getUniqueId().toString());
					}
					if (OTM_ConfigManager.getValue("caps").contains(p.getUniqueId().toString())) {
						OTM_ConfigManager.delArrayValue("caps", p.getUniqueId().toString());
					}
					if (OTM_ConfigManager.getValue("canSwear").contains(p.getUniqueId().toString())) {
						OTM_ConfigManager.delArrayValue("canSwear", p.getUniqueId().toString());
					}
					if (OTM_ConfigManager.getValue("canBuildProtected").contains(p.getUniqueId().toString())) {
						OTM_ConfigManager.delArrayValue("canBuildProtected", p.getUniqueId().toString());
					}
					OTM_ConfigEntry.saveConfig();
					OTM_ConfigEntry.reloadConfig();
				}
			}
		}
	}
	
	//This removes a warning from a player
	public boolean removeWarn(String player)
	{
		// Decrements only when the count is from 1 to maxwarns inclusive; zero or anything above
		// the maximum returns false and writes nothing.
		if(getPlayerWarns(player) <= OTM_ConfigEntry.getConfig().getInt("Warnings.maxwarns") && getPlayerWarns(player) > 0)
		{
			OTM_ConfigEntry.getConfig().set("Warnings." + player, OTM_ConfigEntry.getConfig().getInt("Warnings." + player) - 1);
			OTM_ConfigEntry.saveConfig();
			return true;
		}
		return false;
	}
	public static void warnPlayer(Player executedBy, String message) {
		// Expects "<command> <player> <reason...>"; a message with fewer than two words throws
		// ArrayIndexOutOfBoundsException at the next line.
		String[] newmessage = message.split(" ");
		String username = newmessage[1].toLowerCase();
		String reason = message.toLowerCase();
		// The whole message is lower-cased and the leading "command player " prefix is cut, e.g.
		// "/warn Bob Spamming chat" gives the reason "spamming chat".
		reason = reason.replace(newmessage[0].toLowerCase() + " " + newmessage[1].toLowerCase() + " ", "");
		addWarn(username, reason);
	}
}
