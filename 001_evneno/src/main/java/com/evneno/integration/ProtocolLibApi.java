/*
 * Records at init whether the ProtocolLib plugin is present and enabled; useProtocolLib stays
 * false otherwise, including when init is never called.
 */
package com.evneno.integration;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class ProtocolLibApi {
	public static boolean useProtocolLib = false;
	
	public static void init()
	{
		
		final PluginManager pluginManager = Bukkit.getServer().getPluginManager();
		final Plugin plugin = pluginManager.getPlugin("ProtocolLib");
		if (plugin != null && plugin.isEnabled()) {
			useProtocolLib = true;
		}
	}
}
