/*
 * Checks chat messages against a word list that is read line by line from swearwords.txt in the
 * plugin's data folder, and keeps per-player warning state in static maps. isSwearword compares
 * each space-separated token first as typed and then, only if nothing matched, after getModdedWord
 * has stripped colour codes, punctuation and digits. On a match it records the word and raises the
 * player's warning count with a message, or, once the count is past Settings.maxSwearWarnings,
 * runs Settings.onMaxSwear as a console command. The maps are static and not created here, so they
 * must hold map instances before isSwearword is called.
 */
package com.evneno.antiswear;

import com.evneno.opentexonmod.EvneNoMod;
import com.evneno.opentexonmod.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class AntiSwear {
	
	
	public static HashMap<Player, String> UsersCuss;
	/**
	 * The last list entry matched for each player, kept across messages and used to fill
	 * %swearword% in the warning.
	 */
	public static HashMap<Player, String> SwearWord;
	/**
	 * Warning count per player, stored as a decimal string; it is parsed and rewritten on each
	 * match and removed when the max-swear command fires.
	 */
	public static HashMap<Player, String> Warnings;
	
	
	/**
	 * Returns the word with & and § colour and format codes removed first, then the symbols and
	 * digits below, so a disguised token can still equal a list entry.
	 */
	public static String getModdedWord(String word)
	{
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
		// The lone & and § are stripped only after the two-character codes; doing it earlier would
		// leave the code letter behind, e.g. "&kbad!" would become "kbad" instead of "bad".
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
		// Digits go last, so "b4d" becomes "bd"; a list entry containing digits can therefore only
		// match on the raw first pass.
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
	 * Returns the whole list as one string with each line preceded by a newline, so a file with
	 * lines "a" and "b" gives "\na\nb"; a missing file is created empty and yields "". On a read
	 * error the trace is printed and whatever was read so far is returned.
	 */
	public static String getWords()
	{
		String words = "";
		try
		{
			 File file = new File(EvneNoMod.plugin.getDataFolder(), "swearwords.txt");
		        if (!file.exists()) {
		            file.createNewFile();
		        }
		        FileReader fileReader = new FileReader(file);
		        BufferedReader bufferedReader = new BufferedReader(fileReader);
				String line;
		 
		        while ((line = bufferedReader.readLine()) != null) {
		        	
		        	   words += "\n" + line;
		        
		        }
		        fileReader.close();
			
		}catch(IOException e){e.printStackTrace();}
		return words;
	}
	/**
	 * Returns true when any token of message equals a whole line of the list; the chat caller
	 * passes the message lowercased and equals is case-sensitive, so list entries must be
	 * lowercase to match.
	 */
	public static boolean isSwearword(String message, Player p)
	{
		boolean result = false;
		String ReactedOn = "";
	     try{
	    	  
	    	 File file = new File(EvneNoMod.plugin.getDataFolder(), "swearwords.txt");
		        if (!file.exists()) {
		            file.createNewFile();
		        }
		        FileReader fileReader = new FileReader(file);
		        BufferedReader bufferedReader = new BufferedReader(fileReader);
				String line;
		 
		        // First pass: every line is compared with every raw token, e.g. "you bad" splits
		        // into "you" and "bad"; a later matching line overwrites ReactedOn, so the last
		        // match in file order is kept.
		        while ((line = bufferedReader.readLine()) != null) {
		        	
		        	   for(String msgWord : message.split(" "))
		        	   {
		        		   msgWord = msgWord.replace(" ", "");
		        		  if(msgWord.equals(line))
		        		  {
		        			  ReactedOn = line;
		        			  result = true;
		        		  }
		        	   }
		        
		        }
		       // The second pass runs only when the raw pass found nothing; the file is reopened
		       // because the first reader is already at its end.
		       if(!result)
		       {
		    	   fileReader.close();
		    	   fileReader = new FileReader(file);
		    	   bufferedReader = new BufferedReader(fileReader);
		    	   while((line = bufferedReader.readLine()) != null)
		    	   {
		    		   for(String msgWord : message.split(" "))
		        	   {
		        		   msgWord = msgWord.replace(" ", "");
		        		   msgWord = getModdedWord(msgWord);
		        		  if(msgWord.equals(line))
		        		  {
		        			  ReactedOn = line;
		        			  result = true;
		        		  }
		        	   }
		    	   }
		       }
		        fileReader.close();
		        
		        
	     }catch(IOException e){e.printStackTrace();}
	     	
	     if(result)
	     {
	    	SwearWord.put(p, ReactedOn);
	     }
	     
	     
	     // These settings are read on every call, clean messages included; maxSwearWarnings must
	     // be an integer string or parseInt throws.
	     int warnings = Integer.parseInt(Settings.getConfig().getString("Settings.maxSwearWarnings"));
	     String waringMsg = ChatColor.translateAlternateColorCodes('&', Settings.getConfig().getString("Settings.onSwearMsg"));
	     String command = Settings.getConfig().getString("Settings.onMaxSwear");
	     if(SwearWord.containsKey(p))
	     {
	    	 waringMsg = waringMsg.replace("%swearword%", SwearWord.get(p));
	     }else
	     {
	    	 waringMsg = waringMsg.replace("%swearword%", "");
	     }
	     
	     if(result)
	    {
	    	int currentWarnings;
	    	 if(Warnings.containsKey(p))
		 	    {
		 	    	currentWarnings = Integer.parseInt(Warnings.get(p));
		 	    }else
		 	    {
		 	    	currentWarnings = 0;
		 	    }
	    	// With maxSwearWarnings 3 the stored count goes 1, 2, 3, 4 over the first four
	    	// matches, each sending a warning; the fifth sees 4 > 3, clears the count and runs the
	    	// command, and counting restarts from 0.
	    	if(currentWarnings > warnings)
	    	{
	    		Warnings.remove(p);
	    		// For commands containing "ban", & becomes § so the reason text carries colour
	    		// codes.
	    		if(command.contains("ban"))
	    		{
	    			command = command.replaceAll("&", "§");
	    		}
	    		final String newCommand = command;
		    	// Dispatch is scheduled onto the server's main thread because the chat listener
		    	// calls this method from an asynchronous chat event.
		    	Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable(){
					public void run() {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newCommand);
					}
		    		
		    	});
	    	}else
	    	{
	    		// The count is incremented before the message is built, so %warnings% shows the
	    		// new total, e.g. 1 on the first match.
	    		currentWarnings+=1;
	    		Warnings.remove(p);
	    		Warnings.put(p, String.valueOf(currentWarnings));
	    		waringMsg = waringMsg.replace("%warnings%", Warnings.get(p));
	    		p.sendMessage(waringMsg);
	    	}
	    }
	     
		return result;
	}
	
}
