/*
 * Detects WorldGuard at init and tests whether a location lies inside a region with a given id;
 * isInProtectedArea relies on worldGuard, which init assigns only when the plugin is present and
 * enabled.
 */
package com.evneno.integration;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class WorldGuardApi {
	
	public static WorldGuardPlugin worldGuard;
	public static WorldEdit worldedit;
	public static boolean useWorldGuard = false;
	
	public static void init()
	{
		
		final PluginManager pluginManager = Bukkit.getServer().getPluginManager();
		final Plugin plugin = pluginManager.getPlugin("WorldGuard");
		if (plugin != null && plugin.isEnabled()) {
			worldGuard = (WorldGuardPlugin) plugin;
			useWorldGuard = true;
		}
	}
	
	/**
	 * Converts the location to a WorldEdit vector, gets the region manager for its world, and
	 * returns true if any region covering that point has an id equal to region ignoring case, e.g.
	 * "Spawn" matches "spawn".
	 */
	public static boolean isInProtectedArea(Location loc, String region)
	{
		boolean result = false;
		

		Vector v = BukkitUtil.toVector(loc);

		RegionManager manager = worldGuard.getRegionManager(loc.getWorld());
		ApplicableRegionSet set = manager.getApplicableRegions(v);

		for (ProtectedRegion each : set) {
		    if(each.getId().equalsIgnoreCase(region)){
		    	result = true;
		    }
		}
		return result;
	}
	
}
