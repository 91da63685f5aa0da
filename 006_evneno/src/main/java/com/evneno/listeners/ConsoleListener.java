/*
 * Rewrites or blocks commands typed at the server console. If console commands are blocked, the
 * command is replaced and cancelled. Otherwise ban and banip get appeal text appended and may
 * trigger demotion, tempban gets the same treatment for its reason, kick gets a suffix, and mute
 * schedules a later message telling the target its mute state.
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

public class ConsoleListener implements Listener{

	@EventHandler
	public void onConsoleCommand(ServerCommandEvent event) {
		// Reloaded before every console command so edits to the config file apply at once.
		Settings.reloadConfig();
		if(Settings.getConfig().getString("Settings.blockConsoleCommands").equals("true"))
		{
			Functions.notifyStaff("Console was denied access of the command /" + event.getCommand().split(" ")[0]);
			// The command text is replaced as well as the event being cancelled.
			event.setCommand("Message/Command contined an blocked cmd");
			event.setCancelled(true);
		} else if(!(event.getCommand().toLowerCase().startsWith("ban ")) && !(event.getCommand().toLowerCase().startsWith("banip "))) {
			if(event.getCommand().startsWith("tempban"))
			{
				String newMsg = event.getCommand();
				newMsg += "&7";
				// "&7" is appended first so the appeal text that follows starts grey. Then every &
				// becomes the section sign used for colour codes.
				newMsg = newMsg.replaceAll("&", "§");
				// Keeps "tempban <player> <time> " as the head. The command needs at least three
				// words or the index goes out of range.
				String newCommand = newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2] + " ";
				String reason = newMsg;
				// Removing the head leaves only the reason. For example, "tempban p1 1d griefing"
				// becomes "griefing§7".
				reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2] + " ", "");
				String extraFillBan = ConfigManager.getValue("appealLink");
				// If the appeal template contains %banreason%, the reason goes inside it;
				// otherwise the template is appended after the whole command.
				if(extraFillBan.contains("%banreason%"))
				{
					extraFillBan = extraFillBan.replaceAll("&", "§");
					extraFillBan = extraFillBan.replace("%banreason%", reason);
					System.out.println(extraFillBan);
					event.setCommand(newCommand + extraFillBan + ", Banned by Console");
				} else {
					String extraMsg = ConfigManager.getValue("appealLink");
					extraMsg = extraMsg.replaceAll("&", "§");
					event.setCommand(newMsg + extraMsg + ", Banned by Console");
				}
			} else if(event.getCommand().startsWith("kick")){
					// For example, "kick p1 spam" becomes "kick p1 spam§7, Kicked by Console".
					String newMsg = event.getCommand() +"&7, Kicked by Console";
					newMsg = newMsg.replaceAll("&", "§");
					event.setCommand(newMsg);
			} else if(event.getCommand().startsWith("mute")) {
				// The name is captured now because the task runs after this handler has returned.
				final String playerName = event.getCommand().split(" ")[1];
	    		// Runs one second (20 ticks) later, so the mute state read below is taken after
	    		// the mute command has run.
	    		Bukkit.getScheduler().runTaskLater(EvneNoMod.plugin, new Runnable() {
					@Override
					public void run() {
						@SuppressWarnings("deprecation")
						Player p = Bukkit.getPlayer(playerName);
						if(EssentialsApi.useEssentials)
						{
							if(EssentialsApi.isMuted(p))
							{
								p.sendMessage(ConfigManager.GetMsg("muted") + " by Console");
							} else {
								p.sendMessage(ConfigManager.GetMsg("unmuted") + " by Console");
							}
						}
					}
	    		}, 20L);
			}
		} else {
			String msg = event.getCommand();
			String newMsg = event.getCommand();
			newMsg += "&7";
			newMsg = newMsg.replaceAll("&", "§");
			String extraFillBan = ConfigManager.getValue("appealLink");
			if(extraFillBan.contains("%banreason%"))
			{
				extraFillBan = extraFillBan.replaceAll("&", "§");
				String reason = newMsg;
				// Drops "ban <player> " to leave the reason, which fills %banreason%. The new
				// command is rebuilt from the unconverted original text.
				reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " ", "");
				extraFillBan = extraFillBan.replace("%banreason%", reason);
				event.setCommand(msg.split(" ")[0] + " " + msg.split(" ")[1] + " " + extraFillBan + ", Banned by Console");
			} else {
			event.setCommand(newMsg + ConfigManager.getValue("appealLink") + ", Banned by Console");
			}
			// With demoteOnBan, the banned name is passed through the console to manudel and deop.
			if(Settings.getConfig().getString("Settings.demoteOnBan").equals("true")) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "manudel " + msg.split(" ")[1]);
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "deop " + msg.split(" ")[1]);
			}
		}
	}
}
