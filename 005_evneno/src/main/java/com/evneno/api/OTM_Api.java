/*
 * Exposes plugin data as static calls: version strings held on EvneNoMod, a player's permission
 * group, staff broadcasts, raw config reads and the protected-area check. Each method delegates to
 * EvneNoMod, OTM_ConfigEntry, OTM_Functions or OTM_RegionProtectManager and keeps no state of its
 * own.
 */
package com.evneno.api;

import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_RegionProtectManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class OTM_Api {

	public static String getPluginVersion(){
		return EvneNoMod.PluginVersion;
	}
	
	public static String getConfigVersion(){
		return EvneNoMod.ConfigVersion;
	}

	public static String getMotdConfigVersion(){
		return EvneNoMod.MotdConfigVersion;
	}

	public static String getRevision(){
		return EvneNoMod.Revision;
	}

	public static String getApiVersion(){
		return EvneNoMod.Api_Version;
	}

	/**
	 * Tests the group settings in a fixed order and stops at the first whose string contains the
	 * player's UUID, so the list holds at most one group; it is empty when none match. Because
	 * this is a substring test on the whole setting, a UUID anywhere in that text counts.
	 */
	public static ArrayList<String> getUserGroups(Player p){
		ArrayList<String> result = new ArrayList<String>();
		if(OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(p.getUniqueId().toString())){
			result.add("Bypass");
		}else{
			if(OTM_ConfigEntry.getConfig().getString("Settings.ops").contains(p.getUniqueId().toString())){
				result.add("ops");
			}else{
				if(OTM_ConfigEntry.getConfig().getString("Settings.banMuteTempBanUnbanPardon").contains(p.getUniqueId().toString())){
					result.add("banMuteTempBanUnbanPardon");
				}else{
					if(OTM_ConfigEntry.getConfig().getString("Settings.Staff").contains(p.getUniqueId().toString())){
						result.add("Staff");
					}else{
						if(OTM_ConfigEntry.getConfig().getString("Settings.Warn").contains(p.getUniqueId().toString())){
							result.add("Warn");
						}else{
							if(OTM_ConfigEntry.getConfig().getString("Settings.caps").contains(p.getUniqueId().toString())){
								result.add("caps");
							}else{
								if(OTM_ConfigEntry.getConfig().getString("Settings.canSwear").contains(p.getUniqueId().toString())){
									result.add("canSwear");
								}else{
									if(OTM_ConfigEntry.getConfig().getString("Settings.canBuildProtected").contains(p.getUniqueId().toString())){
										result.add("canBuildProtected");
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	public static void broadcastStaffMessage(String message){
		OTM_Functions.notifyStaff(message);
	}

	/**
	 * Joins path and node with a dot, so ("Settings", "ops") reads "Settings.ops".
	 */
	public static String getConfigEntry(String path, String node){
		return OTM_ConfigEntry.getConfig().getString(path + "." + node);
	}

	public static boolean isInProtectedArea(Player p){
		return OTM_RegionProtectManager.isInProtectedArea(p);
	}
}
