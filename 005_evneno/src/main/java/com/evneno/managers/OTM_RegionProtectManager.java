/*
 * Reports whether a player stands in a configured protected WorldGuard region without an
 * exemption; when WorldGuard is not in use the result is always false.
 */
package com.evneno.managers;

import com.evneno.integration.OTM_WorldGuardApi;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.entity.Player;

public class OTM_RegionProtectManager {
	public static boolean isInProtectedArea(Player p) {
		boolean result = false;

		//Searches in all regions that are in Config
		if (OTM_WorldGuardApi.useWorldGuard) {
			// Reads the list as its text form and cleans each entry, so "[spawn, 'market']" yields
			// spawn and market.
			String[] regions = OTM_ConfigEntry.getConfig().getString("Settings.protectedRegions").split(", ");
			for (String region : regions) {
				region = region.replace("[", "");
				region = region.replace("]", "");
				region = region.replace("'", "");
				region = region.replace(" ", "");
				if(OTM_WorldGuardApi.isInProtectedArea(p.getLocation(), region)) {
					result = true;
				}
			}
		}

		//if resukt == true check if player can bypass this plugin
		if (result == true) {
			// Players whose UUID appears in Bypass or canBuildProtected are exempt, matched by
			// substring on the list text.
			if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(p.getUniqueId().toString()) || OTM_ConfigEntry.getConfig().getString("Settings.canBuildProtected").contains(p.getUniqueId().toString())) {
				result = false;
			}
		}
		return result;
	}
}
