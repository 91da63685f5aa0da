/*
 * Shared static helpers for commands and events: player lookup, argument counting, colour
 * translation, location text, group removal, staff notification, command spying and
 * unknown-command replies. Two repeating sync tasks are started here, an auto-save and an update
 * check, and their scheduler ids are kept in taskID and updateID. Staff and spy messages go to
 * online players whose UUID appears in the Bypass or Staff values from OTM_ConfigManager.
 */
package com.evneno.functions;

import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_LoggerManager;
import com.evneno.managers.OTM_UpdateManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpTopic;

public class OTM_Functions {

	/**
	 * Counts pieces from split(" "), which drops trailing empties, so "a b" gives 2, "a  b" gives
	 * 3 and "" gives 1.
	 */
	public static int getArgs(String message) {
		int result = 0;
		for(@SuppressWarnings("unused") String arg : message.split(" ")){
			result++;
		}
		return result;
	}

	public static Player GetPlayer(String name){
		final Player p = Bukkit.getServer().getPlayer(name);
		if(p == null){
			return null;
		}else{
			return p;
		}
	}

	//Turns &x colour codes into colours
	public static String translateString(String message){
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	/**
	 * World and block coordinates with no comma, since ips.yml stores this inside a comma-separated
	 * record.
	 */
	public static String getPlayerLocation(Player p){
		Location l = p.getLocation();
		return l.getWorld().getName() + " " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ();
	}

	public static boolean PlayerExist(String name){
		final Player p = Bukkit.getServer().getPlayer(name);
		if(p == null){
			return false;
		}else{
			return true;
		}
	}

	public static void ClearPlayerGroup(Player p, String group){
		OTM_ConfigManager.delArrayValue(group, p.getUniqueId().toString());
	}

	/**
	 * Uses the same order as OTM_Api.getUserGroups and clears only the first matching group, so a
	 * player listed in both ops and Staff still stays in Staff.
	 */
	public static void ClearPlayerFromGroups(Player p){
		if(OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(p.getUniqueId().toString())){
			ClearPlayerGroup(p, "Bypass");
		}else{
			if(OTM_ConfigEntry.getConfig().getString("Settings.ops").contains(p.getUniqueId().toString())){
				ClearPlayerGroup(p, "ops");
			}else{
				if(OTM_ConfigEntry.getConfig().getString("Settings.banMuteTempBanUnbanPardon").contains(p.getUniqueId().toString())){
					ClearPlayerGroup(p, "banMuteTempBanUnbanPardon");
				}else{
					if(OTM_ConfigEntry.getConfig().getString("Settings.Staff").contains(p.getUniqueId().toString())){
						ClearPlayerGroup(p, "Staff");
					}else{
						if(OTM_ConfigEntry.getConfig().getString("Settings.Warn").contains(p.getUniqueId().toString())){
							ClearPlayerGroup(p, "Warn");
						}else{
							if(OTM_ConfigEntry.getConfig().getString("Settings.caps").contains(p.getUniqueId().toString())){
								ClearPlayerGroup(p, "caps");
							}else{
								if(OTM_ConfigEntry.getConfig().getString("Settings.canSwear").contains(p.getUniqueId().toString())){
									ClearPlayerGroup(p, "canSwear");
								}else{
									if(OTM_ConfigEntry.getConfig().getString("Settings.canBuildProtected").contains(p.getUniqueId().toString())){
										ClearPlayerGroup(p, "canBuildProtected");
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	public static int taskID;
    public static void InitAutoSave(){
            // AutoSaveInterval is in minutes; at 20 ticks per second a minute is 1200 ticks, so 5
            // becomes 6000 ticks.
            int Interval = (Integer.parseInt(OTM_ConfigEntry.getConfig().getString("Settings.AutoSaveInterval")) * 1200);
            taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(EvneNoMod.plugin, new Runnable()
            {
                    @Override
                    public void run()
                    {
                    	// Staff are told the save succeeded before save-all is dispatched, not
                    	// after it finishes.
                    	OTM_Functions.notifyStaff("Auto saved world successful");
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
                    }
            }, Interval, Interval);
    }

	public static void commandSpy(String message,Player p){
		// Spying runs only when the setting is exactly "true"; "True" or "yes" turn it off.
		if(OTM_ConfigEntry.getConfig().getString("Settings.commandSpy").equals("true")){
			for(Player player : Bukkit.getServer().getOnlinePlayers()){
				// The command author is skipped so a Bypass player does not see their own commands
				// echoed back.
				if(OTM_ConfigManager.getValue("Bypass").contains(player.getUniqueId().toString()) && !player.getUniqueId().toString().equals(p.getUniqueId().toString())){
					String msg = OTM_ConfigManager.GetMsg("commandSpyPrefix");
					msg = msg.replace("%message%", message);
					msg = msg.replace("%player%", p.getName());
					player.sendMessage(msg);
				}
			}
		}
	}
	
	public static boolean getUnknownCommand(String message, Player p){
		boolean result = false;
		// The lookup uses only the first space-separated word of the message as the help topic
		// name.
		String cmd = message.split(" ")[0];
		HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(cmd);
		if(topic == null){
			p.sendMessage(OTM_ConfigManager.GetMsg("customUnknownMsg"));
			result = true;
		}
		return result;
	}
	
	/**
	 * The else branch makes a player in both Bypass and Staff receive the message once. The
	 * console copy turns & into § instead of translating it, and the raw message is also written
	 * to the log file.
	 */
	public static void notifyStaff(String message){
		for(Player online : Bukkit.getServer().getOnlinePlayers()){
			if(OTM_ConfigManager.getValue("Bypass").contains(online.getUniqueId().toString())){
				online.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', message));
			}else{
				if(OTM_ConfigManager.getValue("Staff").contains(online.getUniqueId().toString())){
					online.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', message));
				}
			}
		}
		System.out.println("§7[§6EvneNoMod§7] " + message.replaceAll("&", "§"));
		OTM_LoggerManager.logToFileFromServer(message);
	}
	
	public static int updateID;
    public static void initUpdateCheck(){
            // 6000 ticks is five minutes at 20 ticks per second; after an update has been found,
            // later runs skip the check.
            int Interval = 6000;
            updateID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(EvneNoMod.plugin, new Runnable()
            {
                    @Override
                    public void run()
                    {
                    	if(!OTM_UpdateManager.updateAvaiable){
                    		OTM_UpdateManager.CheckUpdates();
                    	}
                    }
            }, Interval, Interval);
    }
	
}
