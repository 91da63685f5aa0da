/*
 * Answers the /apply command with an application text chosen by the player's permission group. The
 * handler catches any command starting with /apply (so /applynow too), sends the text with &
 * colour codes translated and cancels the command so the server does not run it. getApply falls
 * back to Applications.default when GroupManager is not in use or the group is not listed in
 * Applications.ranks.
 */
package com.evneno.listeners;

import com.evneno.integration.OTM_GroupManagerApi;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OTM_ApplicationListener implements Listener {
	public static String getApply(Player p) {
		String result = "";
		if (OTM_GroupManagerApi.useGroupmanager) {
			// Lowercased before lookup, so entries in Applications.ranks and their keys must be
			// lowercase; a group "Admin" reads Applications.admin.
			String group = OTM_GroupManagerApi.getGroup(p).toLowerCase();
			// The group must be an entry of Applications.ranks.
			if (OTM_ConfigEntry.getConfig().getStringList("Applications.ranks")
					.contains(group)) {
				result = OTM_ConfigEntry.getConfig().getString(
						"Applications." + group);
			} else {
				result = OTM_ConfigEntry.getConfig().getString(
						"Applications.default");
			}
		} else {
			result = OTM_ConfigEntry.getConfig().getString(
					"Applications.default");
		}
		return result;
	}

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		if (event.getMessage().toLowerCase().startsWith("/apply")) {
			event.getPlayer().sendMessage(
					ChatColor.translateAlternateColorCodes('&',
							getApply(event.getPlayer())));
			event.setCancelled(true);
		}
	}
}
