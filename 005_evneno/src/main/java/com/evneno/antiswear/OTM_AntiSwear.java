/*
 * Checks chat messages against a word list in swearwords.txt in the plugin's data folder, creating
 * the file if it does not exist. isSwearword first compares each space-separated word exactly
 * against each list line, and only if nothing matches retries with words cleaned by getModdedWord.
 * A match records the word in SwearWord, counts up the player's entry in Warnings and sends the
 * configured warning. Once the stored count is above the configured maximum, the entry is cleared
 * and a configured console command runs. isSwearword reads and writes SwearWord and Warnings, so
 * both maps must be assigned before it is called.
 */
package com.evneno.antiswear;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OTM_AntiSwear {
	
	public static HashMap<Player, String> UsersCuss;
	/**
	 * Last list word matched for each player; it fills the %swearword% placeholder.
	 */
	public static HashMap<Player, String> SwearWord;
	/**
	 * Per-player warning count, stored as a decimal string and parsed back with Integer.parseInt.
	 */
	public static HashMap<Player, String> Warnings;
	
	/**
	 * Strips formatting codes, then punctuation, then digits, so "&cfoo!1" becomes "foo".
	 * Two-character codes are removed first so the letter after & or § goes with it; the later
	 * single-character pass for & and § would leave that letter behind, so "&cfoo" would become
	 * "cfoo".
	 */
	public static String getModdedWord(String word){
		
		String msgWord = word;
		msgWord = msgWord.replace("&4", "");
		msgWord = msgWord.replace("&c", "");
		msgWord = msgWord.replace("&6", "");
		msgWord = msgWord.replace("&e", "");
		msgWord = msgWord.replace("&2", "");
		msgWord = msgWord.replace("&a", "");
		msgWord = msgWord.replace("&b", "");
		msgWord = msgWord.replace("&3", "");
		msgWord = msgWord.replace("&1", "");
		msgWord = msgWord.replace("&9", "");
		msgWord = msgWord.replace("&d", "");
		msgWord = msgWord.replace("&5", "");
		msgWord = msgWord.replace("&f", "");
		msgWord = msgWord.replace("&7", "");
		msgWord = msgWord.replace("&8", "");
		msgWord = msgWord.replace("&0", "");
		
		msgWord = msgWord.replace("§4", "");
		msgWord = msgWord.replace("§c", "");
		msgWord = msgWord.replace("§6", "");
		msgWord = msgWord.replace("§e", "");
		msgWord = msgWord.replace("§2", "");
		msgWord = msgWord.replace("§a", "");
		msgWord = msgWord.replace("§b", "");
		msgWord = msgWord.replace("§3", "");
		msgWord = msgWord.replace("§1", "");
		msgWord = msgWord.replace("§9", "");
		msgWord = msgWord.replace("§d", "");
		msgWord = msgWord.replace("§5", "");
		msgWord = msgWord.replace("§f", "");
		msgWord = msgWord.replace("§7", "");
		msgWord = msgWord.replace("§8", "");
		msgWord = msgWord.replace("§0", "");
		
		msgWord = msgWord.replace("&k", "");
		msgWord = msgWord.replace("&l", "");
		msgWord = msgWord.replace("&m", "");
		msgWord = msgWord.replace("&n", "");
		msgWord = msgWord.replace("&o", "");
		msgWord = msgWord.replace("&r", "");
		
		msgWord = msgWord.replace("§k", "");
		msgWord = msgWord.replace("§l", "");
		msgWord = msgWord.replace("§m", "");
		msgWord = msgWord.replace("§n", "");
		msgWord = msgWord.replace("§o", "");
		msgWord = msgWord.replace("§r", "");
		
		msgWord = msgWord.replace("/", "");
		msgWord = msgWord.replace("!", "");
		msgWord = msgWord.replace("?", "");
		msgWord = msgWord.replace(".", "");
		msgWord = msgWord.replace(",", "");
		msgWord = msgWord.replace("#", "");
		msgWord = msgWord.replace("?", "");
		msgWord = msgWord.replace("%", "");
		msgWord = msgWord.replace("&", "");
		msgWord = msgWord.replace("(", "");
		msgWord = msgWord.replace(")", "");
		msgWord = msgWord.replace("=", "");
		msgWord = msgWord.replace("+", "");
		msgWord = msgWord.replace("-", "");
		msgWord = msgWord.replace("]", "");
		msgWord = msgWord.replace("}", "");
		msgWord = msgWord.replace("[", "");
		msgWord = msgWord.replace("{", "");
		msgWord = msgWord.replace("$", "");
		msgWord = msgWord.replace("?", "");
		msgWord = msgWord.replace("@", "");
		msgWord = msgWord.replace("§", "");
		msgWord = msgWord.replace("^", "");
		msgWord = msgWord.replace("~", "");
		msgWord = msgWord.replace("´", "");
		msgWord = msgWord.replace("'", "");
		msgWord = msgWord.replace("<", "");
		msgWord = msgWord.replace(">", "");
		msgWord = msgWord.replace("|", "");
		msgWord = msgWord.replace("*", "");
		msgWord = msgWord.replace("¤", "");
		
		msgWord = msgWord.replace("1", "");
		msgWord = msgWord.replace("2", "");
		msgWord = msgWord.replace("3", "");
		msgWord = msgWord.replace("4", "");
		msgWord = msgWord.replace("5", "");
		msgWord = msgWord.replace("6", "");
		msgWord = msgWord.replace("7", "");
		msgWord = msgWord.replace("8", "");
		msgWord = msgWord.replace("9", "");
		msgWord = msgWord.replace("0", "");
		
		return msgWord;
	}
	
	/**
	 * Returns every line of the list, each preceded by a newline, so an empty file gives "" and
	 * two lines "a","b" give "\na\nb". On an IOException it prints the stack trace and returns
	 * whatever was read before the failure.
	 */
	public static String getWords(){
		String words = "";
		try {
			File file = new File(EvneNoMod.plugin.getDataFolder(), "swearwords.txt");
			if(!file.exists()){
				file.createNewFile();
			}
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				words += "\n" + line;
			}
			fileReader.close();
			return words;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return words;
	}
	
	/**
	 * Matching is case-sensitive and whole-word; when several list lines match, ReactedOn keeps
	 * the last one in file order.
	 */
	public static boolean isSwearword(String message, Player p){
		String line;
		boolean result = false;
		String ReactedOn = "";
		try {
			File file = new File(EvneNoMod.plugin.getDataFolder(), "swearwords.txt");
			if(!file.exists()){
				file.createNewFile();
			}
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			StringBuffer stringBuffer = new StringBuffer();
			while ((line = bufferedReader.readLine()) != null) {
				for(String msgWord : message.split(" ")){
					msgWord = msgWord.replace(" ", "");
					if(msgWord.equals(line)){
						ReactedOn = line;
						result = true;
					}
				}
			}
			// The cleaned comparison only runs when no word matched exactly, so a plain match
			// never goes through getModdedWord.
			if(!result){
				// the first pass consumed the reader, so read the word list again
				fileReader.close();
				fileReader = new FileReader(file);
				bufferedReader = new BufferedReader(fileReader);
				while ((line = bufferedReader.readLine()) != null) {
					for(String msgWord : message.split(" ")){
						msgWord = msgWord.replace(" ", "");
						msgWord = getModdedWord(msgWord);
						if(msgWord.equals(line)){
							ReactedOn = line;
							result = true;
						}
					}
				}
			}
			fileReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// SwearWord is written only on a match, so a player's earlier entry stays in place after
		// clean messages.
		if(result == true){
			SwearWord.put(p, ReactedOn);
		}
		// maxSwearWarnings must parse as an integer, or parseInt throws a NumberFormatException.
		int warnings = Integer.parseInt(OTM_ConfigEntry.getConfig().getString("Settings.maxSwearWarnings"));
		String waringMsg = ChatColor.translateAlternateColorCodes('&', OTM_ConfigEntry.getConfig().getString("Settings.onSwearMsg"));
		String command = OTM_ConfigEntry.getConfig().getString("Settings.onMaxSwear");
		
		if(SwearWord.containsKey(p)){
			waringMsg = waringMsg.replace("%swearword%", SwearWord.get(p));
		}else{
			waringMsg = waringMsg.replace("%swearword%", "");
		}
		
		if(result){
			int currentWarnings;
			if(!Warnings.containsKey(p)){
				currentWarnings = 0;
			}else{
				currentWarnings = Integer.parseInt(Warnings.get(p));
			}
			// The count is checked before it is raised, so with a maximum of 3 the stored count
			// goes 1, 2, 3, 4 and the command runs on the fifth match.
			if(currentWarnings > warnings){
				Warnings.remove(p);
				// For commands containing "ban", & is turned into §, so colour codes in a ban
				// reason show as formatting.
				if(command.contains("ban")){
					command = command.replaceAll("&", "§");
				}
				final String newCommand = command;
				// runTask queues the dispatch for the server's main thread on a later tick instead
				// of running it inside this call.
				Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
					@Override
					public void run() {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newCommand);
					}
				});
			}else{
				currentWarnings += 1;
				Warnings.remove(p);
				Warnings.put(p, String.valueOf(currentWarnings));
				// Only warned players see the message; the player who triggers the command gets no
				// warning text from this method.
				waringMsg = waringMsg.replace("%warnings%", Warnings.get(p));
				p.sendMessage(waringMsg);
			}
		}
		return result;
	}
	
}
