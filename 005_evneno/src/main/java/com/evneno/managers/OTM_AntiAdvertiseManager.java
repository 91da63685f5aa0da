package com.evneno.managers;

import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OTM_AntiAdvertiseManager {

	/**
	 * Warning count per player, stored as a decimal string; must be initialised before
	 * isAdvertaise runs. An entry is dropped once the limit is passed, so counting restarts at 1.
	 */
	public static HashMap<Player, String> advertise;

	//Check if a Message is advertising
	public static boolean isAdvertaise(String message, final Player p) {
		boolean result = false;
		// Matches a domain ending in one of the listed endings or a dotted four-part number, each
		// with an optional port of 2 to 5 digits. Example: "play.server.net:25565" matches.
		Pattern pattern = Pattern.compile("(?i)(((([a-zA-Z0-9-]+\\.)+(de|eu|com|net|to|gs|me|info|biz|tv|au))|([0-9]{1,3}\\.){3}[0-9]{1,3})(\\:[0-9]{2,5})?)");  
		Matcher matcher = pattern.matcher(message.toLowerCase());

		//search for IP and Nadres in string
		if(matcher.find()) {
			result = true;
		} 

		//if essentials api is active and player is muted ignore
		if (OTM_EssentialsApi.useEssentials && OTM_EssentialsApi.isMuted(p)) {
			result = false;
		}

		//if result == true create an msg that can be send to the user and add him to MAP list
		if (result == true) {
			String msg = ChatColor.translateAlternateColorCodes('&', OTM_ConfigEntry.getConfig().getString("Settings.advertiseMsg"));

			//if not exist in MAP add this player 
			if (!advertise.containsKey(p)) {
				advertise.put(p, "1");
			} else {
				//add to exsisting player
				int advertiseInt = Integer.parseInt(advertise.get(p));
				advertiseInt++;
				advertise.remove(p);
				advertise.put(p, String.valueOf(advertiseInt));
			}

			//When max warnings exceeded, run command
			if (Integer.parseInt(advertise.get(p)) > Integer.parseInt(OTM_ConfigEntry.getConfig().getString("Settings.maxAdvertiseWarnings"))) {
				// The console command is dispatched on the main thread through the scheduler, so
				// this method may run off it.
				Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable(){

					@Override
					public void run() {
						String command = OTM_ConfigEntry.getConfig().getString("Settings.onMaxAdvertise");
						command = command.replace("%player%", p.getName());
						command = command.replaceAll("&", "§");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
					}
				});
				advertise.remove(p);
			} else 
			{
				msg = msg.replace("%warnings%", advertise.get(p));
				p.sendMessage(msg);
			}
		}

		return result;	 
	}
}
