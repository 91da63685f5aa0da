/*
 * Static helpers for finding online players by name, ignoring case, and for reading and editing
 * entries under the Settings section of the plugin config. The list editors read a list's string
 * form, such as "[a, b]", strip the brackets and quotes and split on ", ". They then write back a
 * fresh list, save and reload.
 */
package com.evneno.opentexonmod.Managers;

import com.evneno.opentexonmod.Settings;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ConfigManager {

	public static boolean playerExist(String p) {
		boolean result = false;
		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if(online.getName().toLowerCase().equals(p.toLowerCase())) {
				result = true;
			}
		}
		return result;
	}
	

	/**
	 * Returns the last online player whose name matches ignoring case, or null when none is
	 * online.
	 */
	public static Player getPlayerFromString(String p) {
		Player result = null;
		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if(online.getName().toLowerCase().equals(p.toLowerCase())) {
				result = online;
			}
		}
		return result;
	}
	
	/**
	 * Gives the literal text "null", not a null reference, when no online player matches.
	 */
	public static String getUUIDofStringPlayer(String p) {
		String result = "null";
		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if(online.getName().toLowerCase().equals(p.toLowerCase())) {
				result =  online.getUniqueId().toString();
			}
		}
		return result;
	}
	
	public static String getUUID(Player p) {
		return p.getUniqueId().toString();
	}

	/**
	 * Reloads the config on every call and turns & colour codes into section-sign codes.
	 */
	public static String GetMsg(String path){
		Settings.reloadConfig();
		String msg = Settings.getConfig().getString("Settings."+path);
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	/**
	 * A missing key yields the text "Cannot find path <path>" instead of null, so callers can run
	 * contains on the result without a null check.
	 */
	public static String getValue(String path){
		Settings.reloadConfig();
		if(Settings.getConfig().getString("Settings."+path) == null) {
			return "Cannot find path "+path;
		}
		String msg = Settings.getConfig().getString("Settings."+path);
		return msg;
	}
	
	/**
	 * Appends addValue without checking for duplicates, and skips empty pieces, so "[]" becomes
	 * [addValue]. For example, "[a, b]" plus c is saved as [a, b, c]. A missing key makes the
	 * first replace call throw.
	 */
	public static void setArrayValue(String path, String addValue){
		List<String> newArray = new ArrayList<String>();
		String editString = Settings.getConfig().getString("Settings."+path);
		editString = editString.replace("[", "");
		editString = editString.replace("]", "");
		editString = editString.replace("'", "");
		String[] getArray =  editString.split(", ");
		for(String value: getArray) {
			if(!value.isEmpty()) newArray.add(value);
		}
		newArray.add(addValue);
		Settings.getConfig().set("Settings."+path, newArray);
		Settings.saveConfig();
		Settings.reloadConfig();

	}
	/**
	 * Removes every entry equal to addValue. Unlike setArrayValue it keeps empty pieces, so
	 * deleting from "[]" saves a list holding one empty string.
	 */
	public static void delArrayValue(String path, String addValue){
		List<String> newArray = new ArrayList<String>();
		String editString = Settings.getConfig().getString("Settings."+path);
		editString = editString.replace("[", "");
		editString = editString.replace("]", "");
		editString = editString.replace("'", "");
		String[] getArray =  editString.split(", ");
		for(String value: getArray) {
			if(!value.equals(addValue)) {
				newArray.add(value);
			}
		}
		Settings.getConfig().set("Settings."+path, newArray);
		Settings.saveConfig();
		Settings.reloadConfig();

	}

}
