/*
 * Records whether the ProtocolLib plugin is present and enabled, in a static flag that stays false
 * unless init finds it.
 */
package com.evneno.integration;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class ProtocolLibApi {
	
	public static boolean useProtocolLib = false;
	
	public static void init(){
		PluginManager pluginManager = Bukkit.getServer().getPluginManager();
		Plugin protocolLib = pluginManager.getPlugin("ProtocolLib");
		
	    if ((protocolLib != null) && (protocolLib.isEnabled())) {
	    	useProtocolLib = true;
	    }
	}
	
}
