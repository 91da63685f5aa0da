/*
 * Decides whether a chat message looks like a server advertisement and escalates repeat offences
 * per player. Each word holding a dot or comma is scored by its dot, comma and digit counts, then
 * the whole message is searched for common address fragments. A hit raises the player's count in
 * the shared advertise map. The third hit runs a console command from ConfigManager, and the fifth
 * runs another and clears the count.
 */
package com.evneno.managers;

import com.evneno.opentexonmod.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AntiAdvertiseManager {
	
	/**
	 * Warning count per player kept as a decimal string, e.g. "2"; an entry exists only after a
	 * first hit.
	 */
	public static HashMap<Player, String> advertise;
	
	/**
	 * True only when the whole string is one of the ten single digits "0" to "9".
	 */
	public boolean isInt(String chr){
		boolean result = false;
		if(chr.equals("1")){result = true;}
		if(chr.equals("2")){result = true;}
		if(chr.equals("3")){result = true;}
		if(chr.equals("4")){result = true;}
		if(chr.equals("5")){result = true;}
		if(chr.equals("6")){result = true;}
		if(chr.equals("7")){result = true;}
		if(chr.equals("8")){result = true;}
		if(chr.equals("9")){result = true;}
		if(chr.equals("0")){result = true;}
		return result;
	}
	
	public boolean isIpAdvertise(String message){
		boolean result = false;
		
				
	
			
		
		return result;
	}
		
	public static synchronized boolean isAdvertaise(String message, Player p){
		boolean result = false;
		
		for(String word: message.toLowerCase().split(" ")){
			word = word.replace("/", "");
			// Words without '.' or ',' are not scored, and a message starting with "//" skips word
			// scoring altogether.
			if(word.contains(".") || word.contains(",")){
				if(!message.startsWith("//")){
				int dots = 0;
				int otherCharacters = 0;
				String lastChar = "";
				
					
					for(String character : word.split("")){
						if(!lastChar.equals(character)){
							
							if(character.equals(".")){
							
								dots++;
							}
							if(character.equalsIgnoreCase(",")){
							
								otherCharacters++;
							}
						}
						lastChar = character;
					}
					
					//Detect a lot of dots
					if(dots > 2){
						result = true;
					}
					
					//Detect a lot of other characters
					if(otherCharacters > 2){
						result = true;
					}
					
					int numbers = 0;
					for(String character: word.split("")){
						// Digits are counted without the repeat rule, and the fifth digit in a
						// word flags it; "192.168" has six.
						if(character.equals("1") || character.equals("2") || character.equals("3") || character.equals("4") || character.equals("5") || character.equals("6") || character.equals("7") || character.equals("8") || character.equals("9") || character.equals("0")){
							numbers++;
						}
						if(numbers > 4){
							result = true;
						}
					}
					

				}
			}
		}
		
		//Detect general forms
		if(message.contains("mc.")){result = true;}
		// These substring tests run on the original message, not the lowered one, so case matters
		// here.
		if(message.contains("play.")){result = true;}
		if(message.contains(".net")){result = true;}
		if(message.contains(".com")){result = true;}
		if(message.contains("eu.")){result = true;}
		if(message.contains("us.")){result = true;}
		if(message.contains(".org")){result = true;}
		if(message.contains("na.")){result = true;}
		if(message.contains(".com")){result = true;}
		if(message.contains(".me")){result = true;}
		if(message.contains(".com")){result = true;}
		if(message.contains(":25565")){result = true;}
		if(message.contains(".mcserver")){result = true;}
		
		
		
		
		
		
		
		
		if(result){
			if(!advertise.containsKey(p)){
				// The first warning message is sent without replacing %warnings%.
				advertise.put(p, "1");
				p.sendMessage(ConfigManager.GetMsg("onAdvertise"));
			}else{
				String advertiseInt = advertise.get(p);
				int adv = Integer.parseInt(advertiseInt);
				adv++;
				// Trace: a stored "4" becomes 5, runs onMaxAdvertise and removes the entry, so the
				// next hit starts again at "1". A stored "2" becomes 3, runs onThreeAdvertise and
				// still warns.
				if(adv == 5){
					String command = ConfigManager.getValue("onMaxAdvertise");
					command = command.replace("%player%", p.getName());
					final String runCommand = command;
					 // The console command is queued with runTask to run on the server's main
					 // thread on a later tick.
					 Bukkit.getScheduler().runTask(Main.plugin, new Runnable(){   public void run() { Bukkit.dispatchCommand(Bukkit.getConsoleSender(), runCommand);} });
					advertise.remove(p);
				}else if(adv == 3){
					advertiseInt = String.valueOf(adv);
					advertise.remove(p);
					advertise.put(p, advertiseInt);
					
					String command = ConfigManager.getValue("onThreeAdvertise");
					command = command.replace("%player%", p.getName());
					final String runCommand = command;
					 Bukkit.getScheduler().runTask(Main.plugin, new Runnable(){   public void run() { Bukkit.dispatchCommand(Bukkit.getConsoleSender(), runCommand);} });
						
					String getMsg = ConfigManager.GetMsg("onAdvertise");
					getMsg = getMsg.replace("%warnings%", String.valueOf(adv));
					p.sendMessage(getMsg);
				}else{
					advertiseInt = String.valueOf(adv);
					advertise.remove(p);
					advertise.put(p, advertiseInt);
					
					String getMsg = ConfigManager.GetMsg("onAdvertise");
					getMsg = getMsg.replace("%warnings%", String.valueOf(adv));
					p.sendMessage(getMsg);
					
				}
			
			}
		}
		
		return result;		
	}
	
}
