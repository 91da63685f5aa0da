/*
 * Scores chat messages for server advertising and escalates repeat offences. isAdvertaise flags a
 * message in two ways. One is a word with dots or commas that holds more than two dot runs, more
 * than two commas or more than four digits. The other is text containing a known domain fragment
 * or the default port. It then counts the hit in the shared advertise map and runs configured
 * console commands at the third and fifth hits.
 */
package com.evneno.opentexonmod.managers;

import com.evneno.opentexonmod.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AntiAdvertiseManager {
	/**
	 * Warning count per player, kept as a decimal string; the entry is removed after the fifth
	 * hit, so counting starts over.
	 */
	public static HashMap<Player, String> advertise;
	
	/**
	 * True only for a one-character string that is a decimal digit: "7" passes, "12" and "a" do
	 * not.
	 */
	public boolean isInt(String chr){
		boolean result = false;
		if(chr.equals("1")){
			result = true;
		}
		if(chr.equals("2")){
			result = true;
		}
		if(chr.equals("3")){
			result = true;
		}
		if(chr.equals("4")){
			result = true;
		}
		if(chr.equals("5")){
			result = true;
		}
		if(chr.equals("6")){
			result = true;
		}
		if(chr.equals("7")){
			result = true;
		}
		if(chr.equals("8")){
			result = true;
		}
		if(chr.equals("9")){
			result = true;
		}
		if(chr.equals("0")){
			result = true;
		}
		return result;
	}
	
	public boolean isIpAdvertise(String message){

		boolean result = false;

		
		return result;
		
	}
	
	public static boolean isAdvertaise(String message, final Player p){
		boolean result = false;
		
		// Start Word Split
		String[] splitMessage = message.toLowerCase().split(" ");
		
		for(String word : splitMessage){

			word = word.replace("/", "");

			if(word.contains(".") || word.contains(",")){
				// Messages starting with "//" skip the per-word counting, but the substring checks
				// below still apply to them.
				if(!message.startsWith("//")){
					int dots = 0;
					int otherCharacters = 0;
					String lastChar = "";
					for(String character : word.split("")){
						// A character repeated right after itself, as in "...", counts once.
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
					if(dots > 2){
						result = true;
					}
					if(otherCharacters > 2){
						result = true;
							
					}
					int numbers = 0;
					for(String character : word.split("")){
						if(character.equals("1") || character.equals("2") || character.equals("3") || character.equals("4") || character.equals("5") || character.equals("6") || character.equals("7") || character.equals("8") || character.equals("9") || character.equals("0")){
							numbers++;
						}
					}
					// More than four digits in a dotted word flags it; "12.345" has five.
					if(numbers > 4){
						result = true;
					}
				}
			}
			
		}
		
		// Substring checks run on the lowercased text, so "MC." matches too.
		message = message.toLowerCase();
		if(message.contains("mc.")){result = true;}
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
		// ":25565" matches the default Minecraft server port written in the text.
		if(message.contains(":25565")){result = true;}
		if(message.contains(".mcserver")){result = true;}

		if(result){
			// The first hit stores "1" and sends onAdvertise without filling in %warnings%.
			if(!advertise.containsKey(p)){
				advertise.put(p, "1");
				p.sendMessage(ConfigManager.GetMsg("onAdvertise"));
			} else {
				String advertiseInt = advertise.get(p);
				int adv = Integer.parseInt(advertiseInt);
				// The counter is incremented before the tests. The fifth hit runs onMaxAdvertise
				// and clears the entry, the third runs onThreeAdvertise and keeps counting, and
				// other hits only warn.
				if(++adv == 5){
					String command = ConfigManager.getValue("onMaxAdvertise");
					command = command.replace("%player%", p.getName());
					final String runCommand = command;
					// runTask queues the command for the next tick on the main server thread,
					// where command dispatch has to happen.
					Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
	                    public void run() {
	                    	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), runCommand);
	                    }
	                });
					advertise.remove(p);
				} else if(adv == 3){
					advertiseInt = String.valueOf(adv);
					advertise.remove(p);
					advertise.put(p, advertiseInt);
					
					String command = ConfigManager.getValue("onThreeAdvertise");
					command = command.replace("%player%", p.getName());
					final String runCommand = command;
					Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
	                    public void run() {
	                    	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), runCommand);
	                    }
	                });
					String getMsg = ConfigManager.GetMsg("onAdvertise");
					getMsg = getMsg.replace("%warnings%", String.valueOf(adv));
					p.sendMessage(getMsg);
				} else {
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
