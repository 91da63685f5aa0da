package com.evneno.listeners;

import com.evneno.antiswear.OTM_AntiSwear;
import com.evneno.functions.OTM_Functions;
import com.evneno.listeners.commands.BlockedCommandManager;
import com.evneno.listeners.commands.CommandProcessor;
import com.evneno.listeners.commands.MuteManager;
import com.evneno.managers.OTM_AntiSpamManager;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_RegionProtectManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OTM_CommandListener implements Listener {
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		// The config is reloaded for every command before any setting is read.
		OTM_ConfigEntry.reloadConfig();
		// Command spy runs before the cancellation check, so already-cancelled commands are still
		// reported.
		OTM_Functions.commandSpy(event.getMessage(), event.getPlayer());
		try {
			if (!event.isCancelled()) {
				boolean isCanceld = false;
				boolean isSpam = false;
				boolean isSwearword = false;
				boolean spamSwearAdvSwitch = false;
				boolean regionProtectedCommand = false;
				//if player is in a protected region
				if (OTM_RegionProtectManager.isInProtectedArea(event.getPlayer())) {
					// Only the first word counts: "//set stone" becomes "set", which is then
					// substring-matched against the blocked list.
					String cmd = event.getMessage().toLowerCase().split(" ")[0];
					cmd= cmd.replace("//","");
					cmd= cmd.replace("/","");
					if(OTM_ConfigEntry.getConfig().getString("Settings.protectedRegionBlockedCmds").contains(cmd)) {
						regionProtectedCommand = true;
						isCanceld = true;
					}

				}
				//AntiSwear
				if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					if (!OTM_ConfigManager.getValue("canSwear").contains(event.getPlayer().getUniqueId().toString())) {
						if (OTM_AntiSwear.isSwearword(event.getMessage().toLowerCase(), event.getPlayer())) {
							isSwearword=true;
							spamSwearAdvSwitch=true;
						}
					}
				}

				//antiSpam (AntiCommandSpam)
				//repeatSpam
				if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					if (OTM_AntiSpamManager.isRepeatSpam(event.getMessage(), event.getPlayer())) {
						isSpam=true;
						// Repeat spam overrides the swear flag, so only the spam notice is sent.
						isSwearword=false;
						spamSwearAdvSwitch=true;
					}
				}
				// Spam or swearing replaces and cancels the command, and the final block below is
				// skipped.
				if(spamSwearAdvSwitch) {
					if(isSpam) {
						OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" was spamming commands");
					}
					if(isSwearword) {
						OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" was swearing");
					}
					event.setMessage("Message/Command blocked by EvneNoMod");
					event.setCancelled(true);
				} else {
				//MuteManager
				if (MuteManager.main(event.getPlayer(), event.getMessage())) {
					isCanceld = true;
				} else { if (regionProtectedCommand) {
					OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" tried to use a blocked command inside a protected region");
					event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("protectedCmdArea"));
				} else {
				//AntiKick
				if (event.getMessage().toLowerCase().startsWith("/kick") || event.getMessage().toLowerCase().startsWith("/ekick")) {
					String newMsg = event.getMessage();
					// The appended suffix starts with the color code &7; the following replaceAll
					// turns every & into §.
					newMsg = newMsg + "&7, Kicked by " + event.getPlayer().getName();
					newMsg = newMsg.replaceAll("&", "§");
					event.setMessage(newMsg);
					// Bypass players have the kick run from the console with every "/" removed,
					// and their own command is cancelled.
					if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())) {
						//Bypass the fact that this is one of the blockedCommands
						newMsg = newMsg.replaceAll("/", "");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newMsg);
						isCanceld = true;
					}
				} else {
				// CommandBlockManager
				if (BlockedCommandManager.main(event.getPlayer(), event.getMessage())) {
					event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
					OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" tried to use a blocked command");
					isCanceld = true;
				} else {
				// antiBroadcast: appends the sender's name to the broadcast
				if (event.getMessage().toLowerCase().startsWith("/bc") || event.getMessage().toLowerCase().startsWith("/broadcast")) {
					String newMsg = event.getMessage();
					// "/bc" is rewritten to "/broadcast", and the sender's name is appended in
					// gray.
					newMsg = newMsg.replace("/bc", "/broadcast");
					event.setMessage(newMsg + ChatColor.translateAlternateColorCodes('&', " &7-" + event.getPlayer().getName()));
				} else {
						//If all rules fail
						isCanceld = CommandProcessor.ProcessCommand(event.getPlayer(), event.getMessage());
					}
				}
				}
				}
			}
			}
			if(!spamSwearAdvSwitch) {
			if(!isCanceld) {
			// If nothing blocked the command, getUnknownCommand decides whether to cancel it.
			event.setCancelled(OTM_Functions.getUnknownCommand(event.getMessage().toLowerCase(), event.getPlayer()));
			}
			else {
				//reset message and then autocancel
				if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					event.setMessage("Message/Command blocked by EvneNoMod");
				}
				event.setCancelled(isCanceld);
			}
			}
			}
		} catch (NullPointerException ex) {
			event.getPlayer().sendMessage(ChatColor.RED+"An internal error occurred while performing this command");
			System.out.println("§cAn internal error occurred in EvneNoMod, Please report this");
			event.setCancelled(true);
		}
		
	}
}
