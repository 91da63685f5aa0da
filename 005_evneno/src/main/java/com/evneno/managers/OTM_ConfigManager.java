package com.evneno.managers;

import com.evneno.opentexonmod.OTM_ConfigEntry;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OTM_ConfigManager {


	//Search if a string is an existing plyer
	public static boolean playerExist(String p) {
		boolean result = false;

		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if (online.getName().toLowerCase().equals(p.toLowerCase())) {
				result = true;
			}
		}
		return result;
	}

	//return player if string is a match
	public static Player getPlayerFromString(String p) {
		Player result = null;

		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if (online.getName().toLowerCase().equals(p.toLowerCase())) {
				result = online;
			}
		}
		return result;
	}

	//Return an uuid(string) of a string player
	public static String getUUIDofStringPlayer(String p) {
		String result = "null";
		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if (online.getName().toLowerCase().equals(p.toLowerCase())) {
				result = online.getUniqueId().toString();
			}
		}
		return result;
	}

	//Get the UUID of a player
	public static String getUUID(Player p) {
		return p.getUniqueId().toString();
	}

	//Returns an custum message in takn colors
	public static String GetMsg(String path) {
		OTM_ConfigEntry.reloadConfig();
		String msg = OTM_ConfigEntry.getConfig().getString("Settings." + path);			
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	//return an value from config.yml
	public static String getValue(String path) {
		OTM_ConfigEntry.reloadConfig();

		if (OTM_ConfigEntry.getConfig().getString("Settings." + path) == null) {
			return "Cannot find path " + path;
		} 
		String msg = OTM_ConfigEntry.getConfig().getString("Settings." + path);		
		return msg;
	}

	//Set an value to an circel or normal value
	public static void setArrayValue(String path, String addValue) {
		List<String> newArray = new ArrayList<String>();

		String editString = OTM_ConfigEntry.getConfig().getString("Settings." + path);
		editString = editString.replace("[", "");
		editString = editString.replace("]", "");
		editString = editString.replace("'", "");

		//Split String into an array split by , 
		String[] getArray = editString.split(", ");

		//Convert it into List
		for (String value : getArray) {
			if (!value.isEmpty()) newArray.add(value);
		}

		//Add value
		newArray.add(addValue);

		//Save config and reload
		OTM_ConfigEntry.getConfig().set("Settings." + path, newArray);
		OTM_ConfigEntry.saveConfig();
		OTM_ConfigEntry.reloadConfig();

	}

	
	//Remove a value from a list value
		public static void delArrayValue(String path, String addValue) {
			List<String> newArray = new ArrayList<String>();

			String editString = OTM_ConfigEntry.getConfig().getString("Settings." + path);
			editString = editString.replace("[", "");
			editString = editString.replace("]", "");
			editString = editString.replace("'", "");

			//Split String into an array split by ,
			String[] getArray = editString.split(", ");

			//Convert it into List
			//Add the basic string without deleting item
			for (String value : getArray) {
				if (!value.equals(addValue)) {
					newArray.add(value);
				}
			}

			//Save config and reload
			OTM_ConfigEntry.getConfig().set("Settings." + path, newArray);
			OTM_ConfigEntry.saveConfig();
			OTM_ConfigEntry.reloadConfig();

		}


}
