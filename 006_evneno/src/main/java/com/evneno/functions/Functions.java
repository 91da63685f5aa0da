/*
 * Static helpers shared by the listeners: two repeating scheduler tasks (an update check and a
 * periodic save), command spying, an unknown-command reply and staff notification. The scheduler
 * task ids are kept in static fields. notifyStaff is the common output: the save task and the
 * listeners call it to reach Bypass and Staff players and the console.
 */
package com.evneno.functions;

import com.evneno.managers.ConfigManager;
import com.evneno.managers.UpdateManager;
import com.evneno.opentexonmod.EvneNoMod;
import com.evneno.opentexonmod.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpTopic;

public class Functions {
	
	/**
	 * Id of the auto-save task as returned by the scheduler.
	 */
	public static int taskID;
	public static int updateID;
	
	public static void initUpdateCheck() {
		// 6000 ticks is five minutes at 20 ticks per second; it is used both as the first delay
		// and as the period.
		final int Interval = 6000;
		updateID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(EvneNoMod.plugin, new Runnable() {
			@Override
			public void run() {
				// Once an update has been found, later runs skip the check.
				if (!UpdateManager.updateAvaiable) {
					UpdateManager.CheckUpdates();
				}
			}
		}, Interval, Interval);
	}
	
	public static void InitAutoSave() {
		// The setting is read as minutes and multiplied by 1200 ticks per minute, so 5 gives 6000
		// ticks. A non-numeric value makes parseInt throw here, before any task is scheduled.
		final int Interval = Integer.parseInt(Settings.getConfig().getString("Settings.AutoSaveInterval")) * 1200;
		taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(EvneNoMod.plugin, new Runnable() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
			    notifyStaff("Auto saved world successful");
			    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
			}
			
		}, Interval, Interval);
	}
	
	public static void commandSpy(String message, Player p) {
		if(Settings.getConfig().getString("Settings.commandSpy").equals("true")){
			for (Player player : Bukkit.getServer().getOnlinePlayers()) {
				// Only players listed under Bypass receive the spy line, and the sender is
				// excluded by comparing UUID strings. Membership is a substring test on the config
				// value.
				if ((ConfigManager.getValue("Bypass").contains(player.getUniqueId().toString())) && !(player.getUniqueId().toString().equals(p.getUniqueId().toString()))) {
					String msg = ConfigManager.GetMsg("commandSpyPrefix");
					msg = msg.replace("%message%", message);
					msg = msg.replace("%player%", p.getName());
					player.sendMessage(msg);
				}
			}
		}
	}
	
	public static boolean getUnknownCommand(String message, Player p) {
		boolean result = false;
		// Only the first space-separated word is looked up in the server help map. A null topic
		// counts as unknown: the custom message is sent and true is returned.
		String cmd = message.split(" ")[0];
		HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(cmd);
		if(topic == null){
			p.sendMessage(ConfigManager.GetMsg("customUnknownMsg"));
			result = true;
		}
		return result;
	}
	
	public static void notifyStaff(String message) {
	    for (Player online : Bukkit.getServer().getOnlinePlayers()) {
	      // A player listed in Bypass or Staff gets the prefixed message once, because the else-if
	      // keeps someone in both lists from getting it twice.
	      if (ConfigManager.getValue("Bypass").contains(online.getUniqueId().toString()))
	        online.sendMessage(ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', message));
	      else if (ConfigManager.getValue("Staff").contains(online.getUniqueId().toString()))
	        online.sendMessage(ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', message));
	    }
	    // The console copy carries no prefix.
	    System.out.println(ChatColor.translateAlternateColorCodes('&', message));
	  }
}
