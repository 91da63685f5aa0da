/*
 * Rewrites chat text: restores online players' name casing, expands a few contractions written
 * without apostrophes and upper-cases the first character.
 */
package com.evneno.opentexonmod.managers;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CapsManager {
	
	public static String getBypassMessage(String message){

		String newMsg = message;
		for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			String lowercaseplayer = onlinePlayer.getName().toLowerCase();
			// Replaces every occurrence of the lowercased name, including inside longer words.
			newMsg = newMsg.replace(lowercaseplayer, onlinePlayer.getName());
		}
		String[] splitMMsg = newMsg.split(" ");
		for (String word : splitMMsg) {

			// A contraction is expanded only when some word equals it exactly, but replace then
			// changes every occurrence in the message, including inside longer words.
			if (word.equals("dont")) {
				newMsg = newMsg.replace("dont", "don't");

			}
			if (word.equals("cant")) {
				newMsg = newMsg.replace("cant", "can't");

			}
			if (word.equals("im")) {
				// Word-boundary regex, so "im" inside "him" is left alone.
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
		
		// An empty message makes substring throw StringIndexOutOfBoundsException.
		newMsg = newMsg.substring(0, 1).toUpperCase() + newMsg.substring(1);
		return newMsg;
		
	}
	
	public static String getModifyedMessage(String Message, Player player){

		String newMsg = Message.toLowerCase();
		// Capitalised before the contraction pass, so a leading "im" becomes "Im" and no longer
		// matches: "IM here" ends as "Im here".
		newMsg = newMsg.substring(0, 1).toUpperCase() + newMsg.substring(1);
		
		// Autocapitilize
		for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			String lowercaseplayer = onlinePlayer.getName().toLowerCase();
			newMsg = newMsg.replace(lowercaseplayer, onlinePlayer.getName());
		}
		String[] splitMMsg = newMsg.split(" ");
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
		
		newMsg = newMsg.substring(0, 1).toUpperCase() + newMsg.substring(1);
		return newMsg;
		
	}
}
