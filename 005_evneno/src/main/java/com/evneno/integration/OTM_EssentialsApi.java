/*
 * Detects whether the Essentials plugin is loaded and enabled, keeping a reference to it so a
 * player's mute state can be read.
 */
package com.evneno.integration;

import com.earth2me.essentials.Essentials;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class OTM_EssentialsApi {

	public static boolean useEssentials = false;
	public static Essentials ess;

	public static void init() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		Plugin plugin = pm.getPlugin("Essentials");
		if (plugin != null) {
			if (plugin.isEnabled()) {
				ess = (Essentials) plugin;
				useEssentials = true;
			}
		}
	}

	/**
	 * Needs init to have found Essentials, since ess stays null otherwise; the listeners shown
	 * check useEssentials before calling.
	 */
	public static boolean isMuted(Player p) {
		boolean result = false;
		if(ess.getUser(p).isMuted()) {
			result = true;
			
		}	
		return result;
}
}
