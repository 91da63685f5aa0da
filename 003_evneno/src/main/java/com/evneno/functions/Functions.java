/*
 * Holds the plugin's scheduled jobs and chat helpers. These are repeating update-check and
 * world-save tasks, relays to staff and to players on the Bypass list, the mapping of visitor IPs
 * to player names for MOTD data, and an unknown-command check. Task IDs go in the static fields,
 * and each job reads its switches and texts from Settings and ConfigManager at the moment it runs.
 */
package com.evneno.functions;

import com.evneno.managers.ConfigManager;
import com.evneno.managers.PlayerConfigManager;
import com.evneno.managers.UpdateManager;
import com.evneno.opentexonmod.Main;
import com.evneno.opentexonmod.Settings;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpTopic;

public class Functions {

	/**
	 * Holds the auto-save task's scheduler ID; updateID below holds the update check's.
	 */
	public static int taskID;
	public static int updateID;
	

	 public static void initUpdateCheck(){
		 // The server runs 20 ticks a second, so 20 * 60 * 5 = 6000 ticks puts the first check and
		 // each repeat five minutes apart.
		 final int Interval = (20 * 60) * 5;
	     
	        Functions.updateID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Main.plugin, new Runnable(){
	        	public void run(){
	        		// After a check sets updateAvaiable, each run does nothing, though the task
	        		// keeps repeating.
	        		if(!UpdateManager.updateAvaiable){
	        			UpdateManager.CheckUpdates();
	        		}
	        	}
	        }, Interval, Interval);
	     
	 
	 }
	 
	
	public static void InitAutoSave(){
	     // The setting is in whole minutes and is turned into ticks, so "10" gives 12000; a
	     // non-integer makes parseInt throw before any task is scheduled.
	     final int Interval = (Integer.parseInt(Settings.getConfig().getString("Settings.AutoSaveInterval")) * 20) * 60;
	     
	        Functions.taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Main.plugin, new Runnable(){
	        	public void run(){
	        		Functions.notifyStaff("Auto saved world successful");
	        		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
	        	}
	        }, Interval, Interval);
	     
	 
	}

	public static void commandSpy(String message, Player p){
		if(Settings.getConfig().getString("Settings.commandSpy").equals("true")){
			for(Player player: Bukkit.getServer().getOnlinePlayers()){
				// Only players whose UUID appears in the Bypass value see relayed commands, and
				// the sender never sees their own.
				if(ConfigManager.getValue("Bypass").contains(player.getUniqueId().toString())){
					if(!player.getUniqueId().toString().equals(p.getUniqueId().toString())){
						String msg = ConfigManager.GetMsg("commandSpyPrefix");
						msg = msg.replace("%message%", message);
						msg = msg.replace("%player%", p.getName());
						player.sendMessage(msg);
					}
				}
			}
		}
	}
	
	
	public static void  setPlayerMotd(OfflinePlayer p, String ip){
		ip = ip.replace(".", "-");
		// The ip must be an entry of the stored list.
		if(!PlayerConfigManager.getConfig().getStringList("Motd.players").contains(ip)){
			List<String> newArray = new ArrayList<String>();
			
			// The list's text form is parsed back by stripping brackets and quotes, splitting on
			// ", " and dropping empty pieces, so "[0-0-0-0, 1-2-3-4]" yields two entries.
			String editString = PlayerConfigManager.getConfig().getString("Motd.players");
			
			editString = editString.replace("[", "");
			editString = editString.replace("]", "");
			editString = editString.replace("'", "");
			
			String[] getArray = editString.split(", ");
			
			for(String element: getArray){
				if(!element.isEmpty()) newArray.add(element);
			}
			
			newArray.add(ip);
		
			PlayerConfigManager.getConfig().set("Motd.players", newArray);
			PlayerConfigManager.getConfig().set("Motd." + ip, p.getName());
			PlayerConfigManager.saveConfig();
			PlayerConfigManager.reloadConfig();
			System.out.println("Set ip " + ip);
		}else{
			PlayerConfigManager.getConfig().set("Motd." + ip, p.getName());
			PlayerConfigManager.saveConfig();
			PlayerConfigManager.reloadConfig();
		}
	}
	
	
	public static boolean getUnknownCommand(String message, Player p){
		boolean result = false;
		//Check if command exist
		String cmd = message.split(" ")[0];
		// Only the first space-separated token is looked up, so arguments never change the result.
		HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(cmd);
		
		//If HelpTopic is null the command don't exist
		if(topic == null){
			p.sendMessage(ConfigManager.GetMsg("customUnknownMsg"));
			result = true;
		}
		
		return result;
	}


	
	
	public static void notifyStaff(String message){
		for(Player online: Bukkit.getServer().getOnlinePlayers()){
			// Staff is tested only in the else branch, so someone on both lists gets one copy.
			if(ConfigManager.getValue("Bypass").contains(online.getUniqueId().toString())){
				online.sendMessage(ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', message));
			}else{
				if(ConfigManager.getValue("Staff").contains(online.getUniqueId().toString())){
					online.sendMessage(ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', message));
				}
			}
		}
		System.out.println(ChatColor.translateAlternateColorCodes('&', message));
	}
	
	

}
