package com.evneno.integration;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Holds the GroupManager handle; groupManager is set only when that plugin is present and enabled.
 */
public class OTM_GroupManagerApi {

	public static boolean useGroupmanager = false;
	public static GroupManager groupManager;

	public static void init() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		Plugin plugin = pm.getPlugin("GroupManager");
		// When the plugin is absent or disabled, useGroupmanager stays false and groupManager
		// stays null.
		if (plugin != null) {
			if (plugin.isEnabled()) {
				// The cast only holds if the plugin registered as GroupManager is that library's
				// GroupManager class.
				groupManager = (GroupManager) plugin;
				useGroupmanager = true;
			}
		}
	}

	/**
	 * Callers must check useGroupmanager first, because groupManager stays null otherwise.
	 */
	public static String getGroup(Player p) {
		return groupManager.getGroup(p.getName());
	}

	//The chat prefix of the player's group, which ends in its colour code
	public static String getGroupPrefix(Player p) {
		// This goes through getGroup, so the same null rule applies.
		return groupManager.getGroupPrefix(getGroup(p));
	}
}
