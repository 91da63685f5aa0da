package com.evneno.managers;

import com.evneno.integration.OTM_GroupManagerApi;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Rewrites chat text: player names regain their real case, some contractions get apostrophes, the
 * first letter is raised and the group colour may be prefixed.
 */
public class OTM_CapsManager {
	//Returns perfect string with bypass
	public static String getBypassMessage(String message, Player p) {
		String newMsg = message;

		//Puts in bigger letter if player name is in message
		for (Player online : Bukkit.getOnlinePlayers()) {
			String lowercaseplayer = online.getName().toLowerCase();
			newMsg = newMsg.replace(lowercaseplayer, online.getName());
		}

		//Split the message into 1 word
		String[] splitMMsg = newMsg.split(" ");

		//Checks if sentence contains a fuction to correct spelling
		for (String word : splitMMsg) {
			if (word.equals("dont")) {
				newMsg = newMsg.replace("dont", "don't");
			} 
			if (word.equals("cant")) {
				newMsg = newMsg.replace("cant", "can't");
			}
			if (word.equals("im")) {
				newMsg = newMsg.replaceAll("\\bim\\b", "i'm");
			}
			if (word.equals("ill")) {
				newMsg = newMsg.replaceAll("\\bill\\b", "i'll");
			}
			if (word.equals("lets")) {
				newMsg = newMsg.replace("lets", "let's");
			}
			if (word.equals("youre")) {
				newMsg = newMsg.replace("youre", "you're");
			}
		}


		//Puts in bigger letter in first charrecter in sentence
		newMsg = newMsg.substring(0, 1).toUpperCase() + newMsg.substring(1);

		if (OTM_ConfigEntry.getConfig().getString("Settings.chatColorIsPrefixColor").equals("true") && OTM_GroupManagerApi.useGroupmanager) {
			String prefix = OTM_GroupManagerApi.getGroupPrefix(p);
			int lenght = prefix.length();

			// Takes the last two characters of the prefix as the colour code, such as "&c"; a
			// prefix shorter than 2 characters throws.
			String chatColor = prefix.substring(lenght-2);
			newMsg = ChatColor.translateAlternateColorCodes('&', chatColor) + newMsg;

		} 
		return newMsg;
	}


	//Return an perfect string
	public static String getModifyedMessage(String Message, Player player) {
		// Lower-cases everything first, then raises only the first character, so caps are removed.
		// An empty message throws.
		String newMsg = Message.toLowerCase();
		newMsg = newMsg.substring(0, 1).toUpperCase() + newMsg.substring(1);

		//Puts in bigger letter if player name is in message
		for (Player online : Bukkit.getOnlinePlayers()) {
			String lowercaseplayer = online.getName().toLowerCase();
			newMsg = newMsg.replace(lowercaseplayer, online.getName());
		}

		//Split the message into 1 word
		String[] splitMMsg = newMsg.split(" ");

		//Checks if sentence contains a fuction to correct spelling
		for (String word : splitMMsg) {
			if (word.equals("dont")) {
				newMsg = newMsg.replace("dont", "don't");
			} 
			if (word.equals("cant")) {
				newMsg = newMsg.replace("cant", "can't");
			}
			if (word.equals("im")) {
				newMsg = newMsg.replaceAll("\\bim\\b", "i'm");
			}
			if (word.equals("ill")) {
				newMsg = newMsg.replaceAll("\\bill\\b", "i'll");
			}
			if (word.equals("lets")) {
				newMsg = newMsg.replace("lets", "let's");
			}
			if (word.equals("youre")) {
				newMsg = newMsg.replace("youre", "you're");
			}
			if (word.equals("wont")) {
				newMsg = newMsg.replace("wont", "won't");
			}
		}




		//If Prefix exist Change Color in code
		if (OTM_ConfigEntry.getConfig().getString("Settings.chatColorIsPrefixColor").equals("true") && OTM_GroupManagerApi.useGroupmanager) {
			String prefix = OTM_GroupManagerApi.getGroupPrefix(player);
			int lenght = prefix.length();

			//Get last 2 charrecters of prefix
			String chatColor = prefix.substring(lenght-2);
			newMsg = ChatColor.translateAlternateColorCodes('&', chatColor) + newMsg;

		} 
		return newMsg;
	}
}
