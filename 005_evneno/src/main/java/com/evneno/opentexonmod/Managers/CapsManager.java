/*
 * Rewrites a chat message into tidier sentence form: getModifyedMessage lowercases the whole text
 * first, while getBypassMessage keeps the sender's casing. Both then capitalize the first
 * character and restore the exact casing of each online player's name, so "steve" becomes "Steve"
 * when Steve is online. They also add apostrophes to a few contractions. An empty message makes
 * the first substring(0, 1) throw StringIndexOutOfBoundsException.
 */
package com.evneno.opentexonmod.Managers;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CapsManager {

	public static String getBypassMessage(String message) {
		String newMsg = message;
		newMsg = newMsg.substring(0, 1).toUpperCase() + newMsg.substring(1);
		for(Player online : Bukkit.getOnlinePlayers()) {
		    String lowercaseplayer = online.getName().toLowerCase();
		    newMsg = newMsg.replace(lowercaseplayer, online.getName());
		}
		// A contraction is fixed only when a space-separated token equals the bare word, so "dont"
		// triggers it but "dont," does not. The im and ill cases use word-boundary regexes, so
		// "ill" inside "still" is left alone.
		for(String part: newMsg.split(" ")) {
			String word = part;
			if(word.equals("dont")) {
		    	newMsg = newMsg.replace("dont", "don't");
		    }
		    if(word.equals("cant")) {
		    	newMsg = newMsg.replace("cant", "can't");
		    }
		    if(word.equals("im")) {
		    	newMsg = newMsg.replaceAll("\\bim\\b", "i'm");
		    }
		    if(word.equals("ill")) {
		    	newMsg = newMsg.replaceAll("\\bill\\b", "i'll");
		    }
		    if(word.equals("lets")) {
		    	newMsg = newMsg.replace("lets", "let's");
		    }
		    if(word.equals("youre")) {
		    	newMsg = newMsg.replace("youre", "you're");
		    }
		}
	    newMsg = newMsg.substring(0, 1).toUpperCase() + newMsg.substring(1);
	    return newMsg;
	}
	public static String getModifyedMessage(String Message, Player player) {
		// Lowercasing everything here is why the name pass below matters; without it every player
		// name would stay lowercase.
		String newMsg = Message.toLowerCase();
		newMsg = newMsg.substring(0, 1).toUpperCase() + newMsg.substring(1);
		
		for(Player online : Bukkit.getOnlinePlayers()) {
		    String lowercaseplayer = online.getName().toLowerCase();
		    newMsg = newMsg.replace(lowercaseplayer, online.getName());
		}
		for(String part: newMsg.split(" ")) {
			String word = part;
		    if(word.equals("dont")) {
		    	newMsg = newMsg.replace("dont", "don't");
		    }
		    if(word.equals("cant")) {
		    	newMsg = newMsg.replace("cant", "can't");
		    }
		    if(word.equals("im")) {
		    	newMsg = newMsg.replaceAll("\\bim\\b", "i'm");
		    }
		    if(word.equals("ill")) {
		    	newMsg = newMsg.replaceAll("\\bill\\b", "i'll");
		    }
		    if(word.equals("lets")) {
		    	newMsg = newMsg.replace("lets", "let's");
		    }
		    if(word.equals("youre")) {
		    	newMsg = newMsg.replace("youre", "you're");
		    }
		}
	    newMsg = newMsg.substring(0, 1).toUpperCase() + newMsg.substring(1);
	    return newMsg;
	}

}
