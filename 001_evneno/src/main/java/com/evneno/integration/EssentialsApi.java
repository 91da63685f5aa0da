/*
 * Detects the Essentials plugin once at init and answers through it whether a player is muted.
 */
package com.evneno.integration;

import com.earth2me.essentials.Essentials;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class EssentialsApi {
	public static boolean useEssentials = false;
	public static Essentials ess;
	
	/**
	 * Sets ess and useEssentials only when Essentials is present and enabled; otherwise ess stays
	 * null, so callers check useEssentials before calling isMuted.
	 */
	public static void init()
	{
		
		final PluginManager pluginManager = Bukkit.getServer().getPluginManager();
		final Plugin plugin = pluginManager.getPlugin("Essentials");
		if (plugin != null && plugin.isEnabled()) {
			ess = (Essentials) plugin;
			useEssentials = true;
		}
	}
	
	public static boolean isMuted(Player p)
	{
		boolean result = false;
		
		if(ess.getUser(p).isMuted())
		{
			result = true;
		}
		return result;
	}
}
