/*
 * Hooks into WorldGuard so a location can be tested against a named region. init looks the plugin
 * up and, only when it is enabled, stores the cast plugin and sets useWorldGuard.
 * isInProtectedArea then uses that stored plugin to fetch the world's region manager, so init must
 * have found WorldGuard before it is called.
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

public class OTM_WorldGuardApi {

	public static WorldGuardPlugin worldGuard;
	public static WorldEdit worldedit;
	public static boolean useWorldGuard = false;

	public static void init() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		Plugin plugin = pm.getPlugin("WorldGuard");
		if (plugin != null) {
			if (plugin.isEnabled()) {
				worldGuard = (WorldGuardPlugin) plugin;
				useWorldGuard = true;
			}
		}
	}

	/**
	 * Converts the location to a WorldGuard vector, collects every region containing that point
	 * and returns true if any region id matches ignoring case. For example, regions "Spawn" and
	 * "shop" at the point with region "spawn" gives true; the loop does not stop early, but result
	 * never goes back to false.
	 */
	public static boolean isInProtectedArea(Location loc, String region) {
		boolean result = false;
		Vector v = BukkitUtil.toVector(loc);
		RegionManager manager = worldGuard.getRegionManager(loc.getWorld());
		ApplicableRegionSet set = manager.getApplicableRegions(v);
		for (ProtectedRegion each : set) {
			if (each.getId().equalsIgnoreCase(region)) {
				result = true;
			}
		}
		return result;
	}
}
