/*
 * Rewrites console commands before they run: with Settings.blockConsoleCommands set to "true"
 * every one is cancelled, otherwise ban, banip and tempban get the appealLink text appended with &
 * codes turned into §, kick gets a trailing attribution, and mute schedules a status message to
 * the player. The config is reloaded first so the setting is current.
 */
package com.evneno.listeners;

import com.evneno.functions.Functions;
import com.evneno.integration.EssentialsApi;
import com.evneno.managers.ConfigManager;
import com.evneno.opentexonmod.EvneNoMod;
import com.evneno.opentexonmod.Settings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;

public class ConsoleListener implements Listener {
	
	@EventHandler
	public void onConsoleCommand(ServerCommandEvent event)
	{
		Settings.reloadConfig();
		
		// The command text is overwritten as well as the event being cancelled.
		if(Settings.getConfig().getString("Settings.blockConsoleCommands").equals("true"))
		{
			Functions.notifyStaff("Console was denied access of the command /"+event.getCommand().split(" ")[0]);
			event.setCommand("Message/Command contined an blocked cmd");
			event.setCancelled(true);
		}else
		{
			// ban and banip are matched case-insensitively and need a player name after the
			// command word, since split(" ")[1] is read.
			if(event.getCommand().toLowerCase().startsWith("ban ") || event.getCommand().toLowerCase().startsWith("banip "))
			{
				String msg = event.getCommand();
				String newMsg = event.getCommand();
				newMsg = newMsg + "&7";
				newMsg = newMsg.replaceAll("&", "§");
				String extraFillBan = ConfigManager.getValue("appealLink");
				// With a %banreason% placeholder, everything after "ban <player> " becomes the
				// reason, e.g. "ban Steve grief" gives "grief§7", which fills the placeholder; the
				// final command is rebuilt from the unconverted first two tokens.
				if(extraFillBan.contains("%banreason%"))
				{
					extraFillBan = extraFillBan.replaceAll("&", "§");
					String oldString = newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " ";
					String ban = newMsg;
					ban = ban.replace(oldString, "");
					
					extraFillBan = extraFillBan.replace("%banreason%", ban);
					event.setCommand(msg.split(" ")[0] + " " + msg.split(" ")[1] + " " + extraFillBan+", Banned by Console");
				}else
				{	
					// Without the placeholder, appealLink is appended as configured, directly
					// after the converted command and its trailing §7.
					event.setCommand(newMsg + ConfigManager.getValue("appealLink")+", Banned by Console");
				}
				
				// demoteOnBan also dispatches manudel and deop as console commands for the same
				// name.
				if(Settings.getConfig().getString("Settings.demoteOnBan").equals("true"))
				{
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "manudel " + msg.split(" ")[1]);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "deop " + msg.split(" ")[1]);
				}
			}else if(event.getCommand().startsWith("tempban") && event.getCommand().split(" ").length > 2)
			{
				// tempban is matched case-sensitively and only with at least a player and a time
				// token after it.
				String newMsg = event.getCommand();
				// Without a reason "&7" gets a word of its own, so the time stays intact.
				newMsg = newMsg + (event.getCommand().split(" ").length > 3 ? "&7" : " &7");
				newMsg = newMsg.replaceAll("&", "§");
				String extraFillBan;
				// Needs "tempban <player> <time>"; all three tokens are removed to leave the
				// reason, so "tempban Steve 1d spam" gives "spam§7" and "tempban Steve 1d" gives "§7".
				String oldString = newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " +  newMsg.split(" ")[2] + " ";
				String ban = newMsg;
				ban = ban.replace(oldString, "");
				extraFillBan = ConfigManager.getValue("appealLink");
				
				if(extraFillBan.contains("%banreason%"))
				{
					extraFillBan = extraFillBan.replaceAll("&", "§");
					extraFillBan = extraFillBan.replace("%banreason%", ban);
					System.out.println(extraFillBan);
					// oldString keeps "tempban <player> <time> " and the reason moves into the
					// filled appealLink text.
					event.setCommand(oldString + extraFillBan+", Banned by Console");
				}else
				{	
					extraFillBan = ConfigManager.getValue("appealLink");
					extraFillBan = extraFillBan.replaceAll("&", "§");
					event.setCommand(newMsg + extraFillBan+", Banned by Console");
				}
			}else if(event.getCommand().startsWith("kick"))
			{
				// The attribution is appended and every & in the command, including any in the
				// kick reason, becomes §.
				String msg = event.getCommand()+"&7, Kicked by Console";
				msg = msg.replaceAll("&", "§");
				event.setCommand(msg);
				
			}else if(event.getCommand().startsWith("mute"))
			{
			
				// A player name must follow mute or split(" ")[1] throws; it is captured as final
				// for the delayed task.
				final String playerName = 	event.getCommand().split(" ")[1];
				
				// Scheduled 5 seconds (100 ticks) later so the mute command has already run when the
				// player's mute state is read; the message reports that resulting state.
				Bukkit.getScheduler().runTaskLater(EvneNoMod.plugin, new Runnable(){
					public void run() {
						// The name is looked up among online players when the task runs, not when
						// the command was typed.
						Player p = Bukkit.getPlayer(playerName);
						
						// Nothing is sent unless Essentials was found at init.
						if(EssentialsApi.useEssentials)
						{
			
							if(EssentialsApi.isMuted(p))
							{
								p.sendMessage(ConfigManager.GetMsg("muted") + " by Console");
								
							}else
							{
								p.sendMessage(ConfigManager.GetMsg("unmuted") + " by Console");
							}
						}
					}
				}, 100L);
				
				
				
			}
		}
	}
}
