/*
 * Static helpers that find online players by name, and that read and edit the plugin config under
 * the Settings section. The two read helpers reload the file from disk on every call.
 */
package com.evneno.opentexonmod.managers;

import com.evneno.opentexonmod.Settings;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ConfigManager {

	// Player Management
	
	public static boolean playerExist(String p) {
		// Name matching is case-insensitive and covers online players only.
		boolean result = false;
		
		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if (online.getName().toLowerCase().equals(p.toLowerCase())) {
				result = true;
			}
		}		
		return result;
	}
	
	public static Player getPlayerFromString(String p) {
		Player result = null;
		
		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if (online.getName().toLowerCase().equals(p.toLowerCase())) {
				// There is no break, so if several names matched, the last would win; the result
				// is null when none match.
				result = online;
			}
		}		
		return result;
	}
	
	public static String getUUIDofStringPlayer(String p) {
		// Returns the text "null", not a null reference, when no online player has that name.
		String result = "null";
		
		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if (online.getName().toLowerCase().equals(p.toLowerCase())) {
				result = online.getUniqueId().toString();
			}
		}		
		return result;
	}
	
	public static String getUUID(Player p) {
		return p.getUniqueId().toString();
	}
	
	
	// Config Management
	
	public static String GetMsg(String path) {
		Settings.reloadConfig();
		String msg = Settings.getConfig().getString("Settings." + path);
		// The path is relative to Settings; & colour codes become section-sign codes.
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	// this loads the value of settings
	public static String getValue(String path) {
		Settings.reloadConfig();
		// A missing key returns "Cannot find path <path>", so callers testing equals("true") treat
		// it as false.
		if(Settings.getConfig().getString("Settings." + path) == null){
			return "Cannot find path " + path;
		}
		String msg = Settings.getConfig().getString("Settings." + path);
		return msg;
	}

	public static void setArrayValue(String path, String addValue) {
		List<String> newArray = new ArrayList<String>();
		
		// getString renders a list as "[a, b]"; brackets and quotes are stripped and the rest is
		// split on ", ". So [a, b] plus c saves [a, b, c], and an empty list yields one empty
		// element before addValue.
		String editString = Settings.getConfig().getString("Settings." + path);

		editString = editString.replace("[", "");
		editString = editString.replace("]", "");
		editString = editString.replace("'", "");
		
		String[] getArray = editString.split(", ");
		for(String value : getArray){
			newArray.add(value);
		}
		newArray.add(addValue);
		Settings.getConfig().set("Settings." + path, newArray);
		// Saved, then reloaded, so later reads see the written list.
		Settings.saveConfig();
		Settings.reloadConfig();
	}
	
	public static void delArrayValue(String path, String addValue) {
		List<String> newArray = new ArrayList<String>();
		
		String editString = Settings.getConfig().getString("Settings." + path);

		editString = editString.replace("[", "");
		editString = editString.replace("]", "");
		editString = editString.replace("'", "");
		
		String[] getArray = editString.split(", ");
		for(String value : getArray){
			// Every element equal to the value is dropped, so all duplicates go.
			if(!value.equals(addValue)){
				newArray.add(value);
			}
		}
		Settings.getConfig().set("Settings." + path, newArray);
		Settings.saveConfig();
		Settings.reloadConfig();
	}
}
