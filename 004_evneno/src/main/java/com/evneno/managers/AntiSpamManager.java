package com.evneno.managers;

import com.evneno.opentexonmod.EvneNoMod;
import com.evneno.opentexonmod.Settings;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AntiSpamManager {

	/**
	 * Keys are Player objects and the values are strings; repeatWarnings holds counts as decimal
	 * strings.
	 */
	public static HashMap<Player, String> playerRepeat;
	public static HashMap<Player, String> repeatWarnings;

	/**
	 * Returns true if a certain message from a player is repeated.
	 */
	public static boolean isRepeatSpam(String message, Player p){
		boolean result = false;
		if(!playerRepeat.containsKey(p)){
			//Player is no in the Anti-repeat network, so put it in there
			playerRepeat.put(p, message.toLowerCase());
		} else{
			//Player is already in the Anti-repeat network
			if(message.toLowerCase().equals(playerRepeat.get(p))){
				//Player repeated he's past message
				result = true;
			} else{
				// The stored message changes only when a message is not a repeat, so repeats are
				// always compared with the last non-repeat message.
				playerRepeat.remove(p);
				playerRepeat.put(p, message.toLowerCase());
			}
		}
		int maxWarnigns = Integer.parseInt(Settings.getConfig().getString("Settings.maxRepeatWarnings"));
		String command = Settings.getConfig().getString("Settings.onMaxRepeat");
		command = command.replace("%player%", p.getName());
		String WarnMessage = ConfigManager.GetMsg("onRepeat");
		if(result){
			if(!repeatWarnings.containsKey(p)){
				//Player not in warning system
				repeatWarnings.put(p, "1");
			} else{
				int repeatCount = Integer.parseInt(repeatWarnings.get(p));
				repeatCount++;
				repeatWarnings.remove(p);
				repeatWarnings.put(p, String.valueOf(repeatCount));
			}
			//Replacing warning message
			WarnMessage = WarnMessage.replace("%warnings%", repeatWarnings.get(p));
			//Running onMaxRepeat command if user has exeeded max number of warnings
			if(Integer.parseInt(repeatWarnings.get(p)) > maxWarnigns){
				final String finalCommand = command;
				// The command is dispatched from the scheduler's main-thread task.
				Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {

					@Override
					public void run() {
						String command = finalCommand;
						command = command.replaceAll("&", "§");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						
					}
				});

			} else{
				//Warning user
				p.sendMessage(WarnMessage);
			}
		}
		return result;
	}
	public static boolean isSpam(Player p){
		boolean result = false;
		return result;
	}
}
