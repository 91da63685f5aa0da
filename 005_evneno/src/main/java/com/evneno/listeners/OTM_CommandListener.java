/*
 * Screens every player command before the server runs it. After reloading config, passing the
 * command to command spy and logging it, the handler flags commands blocked inside a protected
 * region, then checks swearing, repeat spam and advertising; any hit replaces the message and
 * cancels the event. Otherwise one chain runs in order: mute, region block, kick tagging,
 * blocked-command list, broadcast tagging, the /otm and /setoption admin commands, then the
 * general command processor. An unblocked command goes to the unknown-command check, a blocked one
 * is reset and cancelled. A NullPointerException cancels the command with an error notice.
 */
package com.evneno.listeners;

import Gravity.Updater.Updater;

import com.evneno.antiswear.OTM_AntiSwear;
import com.evneno.functions.OTM_Functions;
import com.evneno.listeners.commands.BlockedCommandManager;
import com.evneno.listeners.commands.MuteManager;
import com.evneno.listeners.commands.OTM_CommandProcessor;
import com.evneno.managers.OTM_AntiAdvertiseManager;
import com.evneno.managers.OTM_AntiSpamManager;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_LoggerManager;
import com.evneno.managers.OTM_PermissionsManager;
import com.evneno.managers.OTM_RegionProtectManager;
import com.evneno.managers.OTM_UpdateManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OTM_CommandListener implements Listener {
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		OTM_ConfigEntry.reloadConfig();
		OTM_Functions.commandSpy(event.getMessage(), event.getPlayer());
		try {
			// Commands already cancelled by another listener are neither logged nor checked, and
			// the final cancel step is skipped for them too.
			if (!event.isCancelled()) {
				OTM_LoggerManager.logToFile(event.getMessage(), event.getPlayer());
				// The lowercased text drives the /otm matches; it is never reassigned, so the
				// scheduled tasks below can capture it.
				String msg = event.getMessage().toLowerCase();
				boolean isCanceld = false;
				boolean isSpam = false;
				boolean isSwearword = false;
				boolean isAdvertise = false;
				// Set by a swear, spam or advertising hit; it picks between the replace-and-cancel
				// path and the rule chain, and skips the final unknown-command step.
				boolean spamSwearAdvSwitch = false;
				boolean regionProtectedCommand = false;
				//if player is in a protected region
				if (OTM_RegionProtectManager.isInProtectedArea(event.getPlayer())) {
					// Only the first word counts: "//set stone" becomes "set", which must be an entry
					// of the blocked list.
					String cmd = event.getMessage().toLowerCase().split(" ")[0];
					cmd= cmd.replace("//","");
					cmd= cmd.replace("/","");
					if(OTM_ConfigEntry.getConfig().getStringList("Settings.protectedRegionBlockedCmds").contains(cmd)) {
						// Only flags the command here; the staff notice and player message come
						// later in the chain, and only if the mute check does not block first.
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
					// A repeat hit clears isSwearword, so a command that is both gets only the
					// spam notice; the switch stays set either way.
					if (OTM_AntiSpamManager.isRepeatSpam(event.getMessage(), event.getPlayer())) {
						isSpam=true;
						isSwearword=false;
						spamSwearAdvSwitch=true;
					}
				}
				//AntiAdvertise, when nothing above blocked the command
				if (!spamSwearAdvSwitch && !OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					if (OTM_AntiAdvertiseManager.isAdvertaise(event.getMessage().toLowerCase(), event.getPlayer())) {
						isAdvertise=true;
						spamSwearAdvSwitch=true;
					}
				}
				// Spam, swearing or advertising replaces and cancels the command, and the final block
				// below is skipped.
				if(spamSwearAdvSwitch) {
					if(isSpam) {
						OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" was spamming commands");
					}
					if(isSwearword) {
						OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" was swearing");
					}
					if(isAdvertise) {
						OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" Advertised and got warned");
					}
					// Replacing the text before cancelling means anything that reads the event
					// afterwards sees the placeholder, not the original command.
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
					newMsg = newMsg + "&7, Kicked by " + event.getPlayer().getName();
					newMsg = newMsg.replaceAll("&", "§");
					event.setMessage(newMsg);
					// For a bypass player the console runs the kick with every slash removed and
					// the player's own command is cancelled; for others the rewritten command goes
					// on to the unknown-command check.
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
					// "/bc" becomes "/broadcast" and a gray " -Name" is appended; e.g. "/bc Hello"
					// from Alice becomes "/broadcast Hello §7-Alice".
					newMsg = newMsg.replace("/bc", "/broadcast");
					event.setMessage(newMsg + ChatColor.translateAlternateColorCodes('&', " &7-" + event.getPlayer().getName()));
				} else if (msg.startsWith("/otm restart")) {
					if (!OTM_ConfigManager.getValue("Bypass")
							.contains(event.getPlayer().getUniqueId().toString())) {
						event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
						OTM_Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
						event.setMessage("Message/Command contined an blocked cmd");
						isCanceld = true;
					} else {
						Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
							public void run() {
								// restartTime is in seconds: at 20 ticks per second, a value of 30
								// delays save-all and stop by 600 ticks.
								int time = Integer.parseInt(
										OTM_ConfigEntry.getConfig().getString("Settings.restartTime"));
								String restartMsg = OTM_ConfigManager.GetMsg("restartMsg");
								// The restart message is broadcast at once through the console,
								// before the delay starts.
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "broadcast " + restartMsg);
								Bukkit.getScheduler().runTaskLater(EvneNoMod.plugin, new Runnable() {
									public void run() {
										// save-all and stop run in the same delayed task, save
										// first, so the worlds are saved before shutdown.
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stop");
									}
								}, time * 20L);
							}
						});
						isCanceld = true;
					}
				} else if (msg.startsWith("/otm clear nk ")) {
					if (!OTM_ConfigManager.getValue("Bypass")
							.contains(event.getPlayer().getUniqueId().toString())) {
						event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
						OTM_Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
						event.setMessage("Message/Command contined an blocked cmd");
						isCanceld = true;
					} else {
						// Captured in a local so the scheduled task can message the sender after
						// this handler returns.
						Player sender = event.getPlayer();
						Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
							public void run() {
								// Index 3 is the name: "/otm clear nk Steve" splits into "/otm",
								// "clear", "nk", "steve", since msg is lowercased, so the nick is
								// reset to "steve".
								String player = msg.split(" ")[3];
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "nick " + player + " " + player);
								sender.sendMessage(OTM_ConfigManager.GetMsg("playerNKCleard"));

							}
						});
					}
					isCanceld = true;
				} else if (msg.startsWith("/otm purge")) {
					// Only the exact text "/otm purge nk" resets nicknames; any other "/otm purge
					// ..." is treated as a command template run once per player.
					if (msg.equals("/otm purge nk")) {
						if (!OTM_ConfigManager.getValue("Bypass")
								.contains(event.getPlayer().getUniqueId().toString())) {
							event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
							OTM_Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
							event.setMessage("Message/Command contined an blocked cmd");
							isCanceld = true;
						} else {
							Player sender = event.getPlayer();
							Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
								public void run() {
									// Offline players are processed first, then online players;
									// each sends one notice line to the sender and resets the
									// player's nick to their own name through the console.
									for (OfflinePlayer p : Bukkit.getServer().getOfflinePlayers()) {
										String name = OTM_ConfigManager.GetMsg("playersNKCleard");
										name = name.replace("%player%", p.getName());
										sender.sendMessage(name);
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "nick " + p.getName() + " " + p.getName());
									}
									for (Player p : Bukkit.getServer().getOnlinePlayers()) {
										String name = OTM_ConfigManager.GetMsg("playersNKCleard");
										name = name.replace("%player%", p.getName());
										sender.sendMessage(name);
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "nick " + p.getName() + " " + p.getName());
									}
								}
							});
						}
						isCanceld = true;
					} else {
						if (!OTM_ConfigManager.getValue("Bypass")
								.contains(event.getPlayer().getUniqueId().toString())) {
							event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
							OTM_Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
							event.setMessage("Message/Command contined an blocked cmd");
							isCanceld = true;
						} else {
							Player sender = event.getPlayer();
							Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
								public void run() {
									for (OfflinePlayer p : Bukkit.getServer().getOfflinePlayers()) {
										String name = OTM_ConfigManager.GetMsg("purging");
										name = name.replace("%player%", p.getName());
										sender.sendMessage(name);
										String purge = msg;
										// The first two words are stripped and %player% is filled
										// in; e.g. "/otm purge eco reset %player%" becomes "eco
										// reset Steve" for player Steve, keeping the name's case.
										String remove = msg.split(" ")[0] + " " + msg.split(" ")[1] + " ";
										purge = purge.replace(remove, "");
										purge = purge.replace("%player%", p.getName());
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), purge);
									}
									for (Player p : Bukkit.getServer().getOnlinePlayers()) {
										String name = OTM_ConfigManager.GetMsg("purging");
										name = name.replace("%player%", p.getName());
										sender.sendMessage(name);
										String purge = msg;
										String remove = msg.split(" ")[0] + " " + msg.split(" ")[1] + " ";
										purge = purge.replace(remove, "");
										purge = purge.replace("%player%", p.getName());
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), purge);
									}
								}
							});
						}
						isCanceld = true;
					}
				} else if (msg.equals("/otm update")) {
					if (!OTM_ConfigManager.getValue("Bypass")
							.contains(event.getPlayer().getUniqueId().toString())) {
						event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
						OTM_Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
						event.setMessage("Message/Command contined an blocked cmd");
						isCanceld = true;
					} else {
						// When OTM_UpdateManager reports an update, constructing the Updater
						// starts it, with NO_VERSION_CHECK turning off the version comparison;
						// otherwise the player gets the Updater.nullUpdate text.
						if (OTM_UpdateManager.updateAvaiable) {
							new Updater(EvneNoMod.plugin, OTM_UpdateManager.projectID,
									EvneNoMod.pluginFile, Updater.UpdateType.NO_VERSION_CHECK, true);
						} else {
							event.getPlayer()
									.sendMessage(ChatColor.translateAlternateColorCodes('&', OTM_ConfigEntry
											.getConfig().getString("Updater.nullUpdate")));
						}
					}
					isCanceld = true;
				} else if (msg.startsWith("/setoption")) {
					// Bare /setoption shows the usage line to players in Settings.Bypass and a
					// refusal to others; with arguments, OTM_PermissionsManager decides.
					if (msg.equals("/setoption")) {
						if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
								.contains(event.getPlayer().getUniqueId().toString())) {
							event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
							OTM_Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
							isCanceld = true;
						} else {
							event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("chatPrefix")
									+ ChatColor.translateAlternateColorCodes('&', "Correct ussage is /setoption [node] [value]"));
							isCanceld = true;
						}
					} else {
						// Any reply other than "accepted" replaces the command text; the
						// assignment below cancels the command either way.
						String getPerm = OTM_PermissionsManager.setOption(event.getPlayer(), event.getMessage());
						if (!getPerm.equalsIgnoreCase("accepted")) {
							event.setMessage(getPerm);
						}
					}
					isCanceld = true;
				} else {
						//If all rules fail
						isCanceld = OTM_CommandProcessor.ProcessCommand(event.getPlayer(), event.getMessage());
					}
				}
				}
				}
			}
			}
			// Skipped after a spam, swear or advertising hit, since that path has already replaced
			// and cancelled the event.
			if(!spamSwearAdvSwitch) {
			if(!isCanceld) {
			// A command nothing blocked is cancelled only if the unknown-command check returns
			// true.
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
			// Only NullPointerException is caught; the command is cancelled so it does not run
			// half-checked, and both the player and the console get a notice.
			event.getPlayer().sendMessage(ChatColor.RED+"An internal error occurred while performing this command");
			System.out.println("§cAn internal error occurred in EvneNoMod, Please report this");
			event.setCancelled(true);
		}
		
	}
}
