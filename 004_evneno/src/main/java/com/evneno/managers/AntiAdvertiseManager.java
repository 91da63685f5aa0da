package com.evneno.managers;

import com.evneno.opentexonmod.EvneNoMod;
import com.evneno.opentexonmod.Settings;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class AntiAdvertiseManager {

	/**
	 * Keys are Player objects, and the counts are stored as decimal strings.
	 */
	public static HashMap<Player, String> advertise;
	
	/**
	 * Checks if a certain message from a player contains an Advertisement
	 */
	public static boolean isAdvertaise(String message, final Player p) {
		boolean result = false;
		// Matches hostnames ending in one of the listed endings, or any dotted four-number
		// address, with an optional port of 2 to 5 digits.
		Pattern pattern = Pattern.compile("(?i)(((([a-zA-Z0-9-]+\\.)+(de|eu|com|net|to|gs|me|info|biz|tv|au))|([0-9]{1,3}\\.){3}[0-9]{1,3})(\\:[0-9]{2,5})?)");
		Matcher matcher = pattern.matcher(message.toLowerCase());
		if(matcher.find()){
			//Advertisement detected
			result = true;
		}
		if(result){
			String msg = ChatColor.translateAlternateColorCodes('&', Settings.getConfig().getString("Settings.advertiseMsg"));
			if(!advertise.containsKey(p)){
				//Player not in advertise system
				//Put the player in the network
				advertise.put(p, "1");
			} else{
				//Player in the network
				int advertiseInt = Integer.parseInt(advertise.get(p));
				advertiseInt++;
				advertise.remove(p);
				advertise.put(p, String.valueOf(advertiseInt));
			}
			// With maxAdvertiseWarnings 3, advertisements 1 to 3 warn and the 4th and every later
			// one run the command, since the count is never reset here.
			if(Integer.parseInt(advertise.get(p)) > Integer.parseInt(Settings.getConfig().getString("Settings.maxAdvertiseWarnings"))){
				//Running a onCommand as config specified
				Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
					@Override
					public void run() {
						String command = Settings.getConfig().getString("Settings.onMaxAdvertise");
						command = command.replace("%player%", p.getName());
						// Turns the "&" colour marker into the section sign.
						command = command.replaceAll("&", "§");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
					}
				});

			} else{
				msg = msg.replace("%warnings%", advertise.get(p));
				//Not running the specified command but displaying a warning instead
				p.sendMessage(msg);
			}
		}
		return result;
	}

}
