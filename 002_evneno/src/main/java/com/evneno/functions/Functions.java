/*
 * Static helpers for moderation messages: a staff broadcast, an unknown-command check, a command
 * spy for bypass players, and storage of an IP-to-name record in the player config. Membership in
 * Bypass or Staff is tested as a substring search of the configured value's text for the player's
 * UUID string, not as a list lookup. setPlayerMotd keeps Motd.players as a list of IP keys plus
 * one Motd.<ip> entry per address, and saves and reloads after each write.
 */
package com.evneno.functions;

import com.evneno.opentexonmod.Settings;
import com.evneno.opentexonmod.managers.ConfigManager;
import com.evneno.opentexonmod.managers.PlayerConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpTopic;

public class Functions {
	/*
	 * Staff chat
	 * 
	 * sends specified message to every online player
	 * whose UUID is listed in the Bypass or Staff config setting
	 */
	public static void notifyStaff(String message) {
		Player[] ps = Bukkit.getServer().getOnlinePlayers();
		 for (Player p : ps){
		    if(ConfigManager.getValue("Bypass").contains(p.getUniqueId().toString())){
				p.sendMessage(ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', message));
			}else if(ConfigManager.getValue("Staff").contains(p.getUniqueId().toString())){
				p.sendMessage(ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', message));
			}
		}	
		 // The colour-translated text also goes to standard output for the console, without the
		 // chat prefix.
		 System.out.println(ChatColor.translateAlternateColorCodes('&', message));
	}
	
	
	/*
	 * 
	 * Check if wrong command was used and return wrong message if so
	 * 
	 * 
	 * */
	public static boolean getUnknownCommand(String message, Player p){
		boolean result = false;
		// The first space-separated token is looked up as-is in the server help map; a message
		// with no spaces is used whole.
		String cmd = message.split(" ")[0];
		HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(cmd);
		     if (topic == null) {
		    	p.sendMessage(ConfigManager.GetMsg("customUnknownMsg"));
		    	 result = true;
		     }
		// True only when no help topic matched and the custom unknown-command message was already
		// sent to the player.
		return result;
	}
	
	public static void commandSpy(String message, Player p){
		// The setting must be exactly the text true; any other value ends the method with nothing
		// sent.
		if(Settings.getConfig().getString("Settings.commandSpy").equals("true")){
			Player[] ps = Bukkit.getServer().getOnlinePlayers();
			 for (Player player : ps){
				if(ConfigManager.getValue("Bypass").contains(player.getUniqueId().toString())){
					// The sender is skipped so bypass players never see their own commands echoed
					// back.
					if(!player.getUniqueId().toString().equals(p.getUniqueId().toString())){
						String msg = ConfigManager.GetMsg("commandSpyPrefix");
						msg = msg.replace("%message%", message);
						msg = msg.replace("%player%", p.getName());
						player.sendMessage(msg);
					}
				}
			}
		}else{
			return;
		}
	}
	/*
	 * Sets the MOTD for specific players
	 * */
	public static void setPlayerMotd(OfflinePlayer p, String ip){
		ip = ip.replace(".", "-");
		if(PlayerConfigManager.getConfig().getString("Motd.players").contains(ip)){
			// An address already found in the list only has its Motd.<ip> name overwritten.
			PlayerConfigManager.getConfig().set("Motd." + ip, p.getName());
			PlayerConfigManager.saveConfig();
			PlayerConfigManager.reloadConfig();
		}else{
			List<String> newArray = new ArrayList<String>();
			 
			// The stored list is read back as its string form and rebuilt: [1-2-3-4, 5-6-7-8]
			// loses brackets and quotes and splits on comma-space into two entries, and the new
			// key is then appended.
			String editString = PlayerConfigManager.getConfig().getString("Motd.players");
			editString = editString.replace("[", "");
			editString = editString.replace("]", "");
			editString = editString.replace("'", "");
			String[] getArray = editString.split(", ");
			for (String value : getArray) {
			    newArray.add(value);
			}
			newArray.add(ip);
			PlayerConfigManager.getConfig().set("Motd.players", newArray);
			PlayerConfigManager.getConfig().set("Motd." + ip, p.getName());
			PlayerConfigManager.saveConfig();
			// Reloading after the save makes later reads see the values just written.
			PlayerConfigManager.reloadConfig();
			System.out.println("Set ip " + ip);
		}
				
		
	}
	
}
