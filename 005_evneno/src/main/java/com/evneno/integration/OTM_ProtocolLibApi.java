/*
 * Records whether the ProtocolLib plugin is present and enabled; useProtocolLib stays false until
 * init runs and finds it.
 */
package com.evneno.integration;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class OTM_ProtocolLibApi {

	public static boolean useProtocolLib = false;

	public static void init() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		Plugin plugin = pm.getPlugin("ProtocolLib");
		if (plugin != null) {
			if (plugin.isEnabled()) {
				useProtocolLib = true;
			}
		}
	}
}
