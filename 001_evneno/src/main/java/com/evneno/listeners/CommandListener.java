/*
 * Inspects every player command before the server runs it, then blocks it, rewrites it or carries
 * it out itself. Each call reloads the settings and logs and spies on the raw text. It then
 * applies the spam, swear and muted-command checks in that order, and each one cancels and
 * returns. A protected-region check comes next; otherwise a long if/else chain matches the
 * lowercased text against ban, tempban, kick, mute, restart, nickname, purge, lockdown, update,
 * warn, staff, plugin-list and uuid prefixes, where many branches require the player's UUID in the
 * "Bypass" value. Unmatched commands pass advertising, rate-spam and blocked-list checks before
 * CommandManager.extendVanilla and Functions.getUnknownCommand set the final cancel state.
 */
package com.evneno.listeners;

import Gravity.Updater.Updater;

import com.evneno.antiswear.AntiSwear;
import com.evneno.functions.Functions;
import com.evneno.integration.EssentialsApi;
import com.evneno.managers.AntiAdvertiseManager;
import com.evneno.managers.AntiSpamManager;
import com.evneno.managers.CommandManager;
import com.evneno.managers.ConfigManager;
import com.evneno.managers.LoggerManager;
import com.evneno.managers.PermissionsManager;
import com.evneno.managers.RegionProtectManager;
import com.evneno.managers.UpdateManager;
import com.evneno.managers.WarningManager;
import com.evneno.opentexonmod.EvneNoMod;
import com.evneno.opentexonmod.Settings;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Declares no fields: all state it reads or changes lives in static managers and the plugin
 * configuration, so one registered instance serves every command event.
 */
public class CommandListener implements Listener{
	

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerCommandPreprocess(final PlayerCommandPreprocessEvent event) {
			// Reloads before any setting is read, so values changed since the previous command are
			// seen by this one.
			Settings.reloadConfig();
			
			// Logged in its original case, before any branch below replaces the event's message.
			LoggerManager.logToFile(event.getMessage(), event.getPlayer());

			// Lowercased once and final: the prefix tests compare against lowercase literals, and
			// the scheduled runnables below capture this copy, so names they split out of it are
			// lowercase too.
			final String msg = event.getMessage().toLowerCase();

			// The spy sees every command, including ones cancelled further down.
			Functions.commandSpy(msg, event.getPlayer());
			
			// The three flags are gathered first and acted on afterwards in a fixed priority:
			// repeat spam, then swearing, then a muted player's messaging command.
			boolean cancel = false;
				boolean swearword = false;
				boolean mutedBlockedCmd = false;
					
					// Bypass membership is a String.contains test on the config value, so the UUID
					// may appear anywhere in that text; listed players skip the repeat-spam check.
					if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
						// The repeat check receives the message in its original case, not the
						// lowercased copy.
						if(AntiSpamManager.isRepeatSpam(event.getMessage(), event.getPlayer())) {
							cancel = true;
						}
					}

					if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
						// The "canSwear" list exempts a player from the swear check only, not from
						// the other checks.
						if(!ConfigManager.getValue("canSwear").contains(event.getPlayer().getUniqueId().toString())) {
							if(AntiSwear.isSwearword(event.getMessage().toLowerCase(), event.getPlayer())){
								swearword = true;
							}
						}
					}

					if(ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
						cancel = false;
					}
					
					
					// Muted players are only detected when the Essentials integration flag is on;
					// otherwise the flag stays false.
					if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
						if(EssentialsApi.useEssentials) {
							if(EssentialsApi.isMuted(event.getPlayer())) {
								// Whole command names: the messaging, say, broadcast, shout and reply commands.
								if(Arrays.asList("/m", "/msg", "/mail", "/me", "/t", "/tell", "/say", "/b", "/bc", "/broadcast",
										"/shout", "/r", "/reply").contains(event.getMessage().toLowerCase().split(" ")[0])) {
										
									// Only the first word is compared, so "/msg name hi" matches
									// through "/msg" while "/msgs" would not.
									mutedBlockedCmd = true;
									}
								}
							}
						}
					

				if(cancel) {
					Functions.notifyStaff("Player " + event.getPlayer().getName() + " was spamming commands");
					// Replacing the text before cancelling means any later handler of this event
					// sees this note instead of the typed command.
					event.setMessage("Message/Command was a repeat of the last message");
					event.setCancelled(true);
					return;
				}

				if(swearword) {
					Functions.notifyStaff("Player " + event.getPlayer().getName() + " was swearing");
					event.setMessage("Message/Command conatined a swearword");
					event.setCancelled(true);
					return;
				}

				if(mutedBlockedCmd) {
					Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command when muted");
					// Unlike the two branches above, the muted case messages the player and leaves
					// the event's message as typed.
					event.getPlayer().sendMessage(ConfigManager.GetMsg("mutedBlocked"));
					event.setCancelled(true);
					return;
					}

						// When this turns true, the whole command chain is skipped and the region
						// refusal at the end runs instead.
						boolean cancelRegion = false;

						if(RegionProtectManager.isInProtectedArea(event.getPlayer())) {

							// Takes the first word; for "//set stone" this gives "//set", which
							// the two replacements reduce to "set".
							String cmd = event.getMessage().toLowerCase().split(" ")[0];

							// The double slash is removed first; "/" is then removed from whatever
							// is left.
							cmd = cmd.replace("//", "");
							cmd = cmd.replace("/", "");

							// A substring test on the configured text, so "set" matches when any
							// part of that text contains "set".
							if(Settings.getConfig().getString("Settings.protectedRegionBlockedCmds").contains(cmd)) {
								cancelRegion = true;
							}
						}

						

						if(!cancelRegion) {

								// Ban, banip and pardon need a trailing space and unban any suffix
								// to reach the ban branch at the end; a bare "/ban" falls into
								// this chain instead.
								if(!msg.startsWith("/ban ")
										&& !msg.startsWith("/banip ")
										&& !msg.startsWith("/pardon ")
										&& !msg.startsWith("/unban")) {
									
									// A prefix test, so any command beginning with "/tempban"
									// enters here.
									if(msg.startsWith("/tempban")) {
										
										// Tempban needs the UUID in either "Bypass" or
										// "banMuteTempBanUnbanPardon"; otherwise it is refused.
										if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())
												&& !ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(event.getPlayer().getUniqueId().toString())) {
											
											event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
											Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
											event.setMessage("Message/Command contined an blocked cmd");
											event.setCancelled(true);
											return;
										} else if (event.getMessage().split(" ").length > 2) {

											String newMsg = event.getMessage();
											// Appends the "&7" code and then converts every "&" to
											// the section sign, so codes typed in the reason are
											// converted as well.
											newMsg = newMsg + "&7";
											newMsg = newMsg.replaceAll("&", "§");

											// Keeps the first three words, e.g. "/tempban name 1d
											// grief" gives "/tempban name 1d ", leaving "grief"
											// plus the converted code as the reason.
											String newCommand = newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2] + " ";
											String reason = newMsg;

											reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2] + " ", "");
											
											// When the "appealLink" text holds the "%banreason%"
											// placeholder, the reason is moved into it; otherwise
											// the appeal text is appended after the whole message.
											String extraFillBan = ConfigManager.getValue("appealLink");

											if(extraFillBan.contains("%banreason%")) {

												extraFillBan = extraFillBan.replace("%banreason%", reason);

												extraFillBan = extraFillBan.replaceAll("&", "§");
												newCommand = newCommand.replaceAll("&", "§");

												// Result: the first three words, then the filled
												// appeal text, then ", Banned by" and the issuing
												// player's name.
												event.setMessage(newCommand + extraFillBan + ", Banned by " +  event.getPlayer().getName());

											} else {
												String extraMsg = ConfigManager.getValue("appealLink");
												extraMsg = extraMsg.replaceAll("&", "§");
												event.setMessage(newMsg + extraMsg + ", Banned by " +  event.getPlayer().getName());
											}
										}
									} else {
										
										// Only an exact "/?" is refused, and only for players
										// outside the bypass list.
										if(msg.equalsIgnoreCase("/?")) {
											
											if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
												
												event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
												Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
												event.setMessage("Message/Command contined an blocked cmd");
												event.setCancelled(true);
												return;
											}
										} else {
		
		
										if(msg.startsWith("/kick")) {
		
											// E.g. "/kick name afk" becomes "/kick name afk" plus
											// the converted code, then ", Kicked by" and the
											// issuer; for players outside the bypass list the
											// rewritten text runs as their own command.
											String newMsg = event.getMessage() + "&7, Kicked by " +  event.getPlayer().getName();
											newMsg = newMsg.replaceAll("&", "§");
											event.setMessage(newMsg);
		
		
											// This bypass test reads "Settings.Bypass" directly
											// instead of going through ConfigManager.
											if(Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())) {
												// Strips every "/", not just the leading one, so a
												// slash inside the reason is lost too; the console
												// then runs the text.
												newMsg = newMsg.replaceAll("/", "");
												Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), newMsg);
												// Cancelled so the player's copy does not run in
												// addition to the console's.
												event.setCancelled(true);
											}
										} else {
											// Only bypass players are handled; for anyone else
											// "/mute" passes through the chain unchanged and
											// uncancelled.
											if(msg.startsWith("/mute")) {
												if(Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())) {
													String newMsg = event.getMessage();
													newMsg = newMsg.replaceAll("/", "");
													// The console runs the mute first, so the isMuted
													// check below reads the state after that command and
													// reports muted or unmuted accordingly.
													Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), newMsg);
		
													
													// The second word of the typed command names the
													// target; it is looked up among online players only.
													String playerName = event.getMessage().split(" ")[1];
													Player p = Bukkit.getServer().getPlayer(playerName);
		
													// The target may be offline, then there is nobody to notify
													if(p != null && EssentialsApi.useEssentials) {
														if(EssentialsApi.isMuted(p)) {
															p.sendMessage(ConfigManager.GetMsg("muted") + " by " + event.getPlayer().getName());
														} else {
															p.sendMessage(ConfigManager.GetMsg("unmuted") + " by " + event.getPlayer().getName());
														}
													}
													event.setCancelled(true);
												}
											} else {
												
												// Non-bypass players are refused; for bypass players
												// the restart is scheduled and the command
												// cancelled.
												if(msg.startsWith("/otm restart")) {
													
													if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
														
														event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
														Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
														event.setMessage("Message/Command contined an blocked cmd");
														event.setCancelled(true);
														return;													
													} else {
														
														// runTask runs the body on the server's main thread
														// at the next tick.
														Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
															@Override
															public void run() {
																
																// The setting is parsed as whole seconds and
																// multiplied by 20 ticks, e.g. 30 gives a delay of
																// 600 ticks.
																int time = Integer.parseInt(Settings.getConfig().getString("Settings.restartTime"));
																
																String restartMsg = ConfigManager.GetMsg("restartMsg");
		
																// The broadcast goes through the console's
																// "broadcast" command right away, before the delay
																// starts.
																Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"broadcast " + restartMsg );
																
																Bukkit.getScheduler().runTaskLater(EvneNoMod.plugin, new Runnable() {
																	@Override
																	public void run() {
																		// Saves the worlds before "stop", so the shutdown
																		// does not lose unsaved changes.
																		Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"save-all");
																		Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"stop");
																	}
																}, time * 20L);
															}
														});		
														event.setCancelled(true);
													}
												} else {
													
													// Every player gets the configured vote message
													// instead of the command running.
													if(msg.startsWith("/vote")) {
														
														event.getPlayer().sendMessage(ConfigManager.GetMsg("voteMsg"));
														event.setCancelled(true);
													} else {
		
													// Expects "/otm clear nk <name>" with a trailing
													// space; non-bypass players are refused.
													if(msg.startsWith("/otm clear nk ")) {
													
														if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
														
															event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
															Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
															event.setMessage("Message/Command contined an blocked cmd");
															event.setCancelled(true);
															return;													
														} else {
															
															final Player sender = event.getPlayer();
															Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
																@Override
																public void run() {
																	
																	// The fourth word of the lowercased text, so the
																	// nickname is reset using the lowercased name.
																	String player = msg.split(" ")[3];
																	// Setting a player's nickname to their own name
																	// through the console resets it.
																	Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"nick " + player + " " +  player);
																	sender.sendMessage(ConfigManager.GetMsg("playerNKCleard"));
																}
															});		
														}
														event.setCancelled(true);
													} else {
														if(msg.startsWith("/otm purge")) {
															
															// Only the exact text "/otm purge nk" resets
															// nicknames; any other "/otm purge ..." runs the
															// generic purge below.
															if(msg.equals("/otm purge nk")) {
																
																if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
																	
																	event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
																	Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
																	event.setMessage("Message/Command contined an blocked cmd");
																	event.setCancelled(true);
																	return;													
																} else {
																	
																	final Player sender = event.getPlayer();
																	
																	Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
																		@Override
																		public void run() {
																			
																			// Known offline players are processed first, then
																			// online ones, with one message to the sender per
																			// player.
																			for(OfflinePlayer p : Bukkit.getServer().getOfflinePlayers()) {
																				
																				String name = ConfigManager.GetMsg("playersNKCleard");
																				name = name.replace("%player%", p.getName());
																				
																				sender.sendMessage(name);
																				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"nick " + p.getName().toString() + " " +  p.getName());
																			}
																			
																			for(Player p : Bukkit.getServer().getOnlinePlayers()) {
																				
																				String name = ConfigManager.GetMsg("playersNKCleard");
																				name = name.replace("%player%", p.getName());
																				
																				sender.sendMessage(name);
																				Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"nick " + p.getName().toString() + " " +  p.getName());
																			}
																		}
																	});		
																}
																event.setCancelled(true);
															} else {
																
																// Runs the text after "/otm purge " once per player,
																// e.g. "/otm purge eco reset %player%" dispatches
																// "eco reset <name>" for each one.
																if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
																	
																	event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
																	Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
																	event.setMessage("Message/Command contined an blocked cmd");
																	event.setCancelled(true);
																	return;													
																} else {
																	
																	final Player sender = event.getPlayer();
																	Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
																		@Override
																		public void run() {
																			
																			for(OfflinePlayer p : Bukkit.getServer().getOfflinePlayers()) {
																				
																				String name = ConfigManager.GetMsg("purging");
																				name = name.replace("%player%", p.getName());
																				
																				sender.sendMessage(name);
																				
																				
																				String purge = msg;
																				
																				// Removes the first two words plus their spaces; the
																				// rest, from the lowercased copy, becomes the
																				// console command template.
																				String remove = msg.split(" ")[0] + " " + msg.split(" ")[1] + " ";
																				
																				purge = purge.replace(remove, "");
																				
																				purge = purge.replace("%player%", p.getName());
																				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), purge);
																			}
																			
																			for(Player p : Bukkit.getServer().getOnlinePlayers()) {
																				
																				String name = ConfigManager.GetMsg("purging");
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
																event.setCancelled(true);
															}
														} else {
														
															if(msg.startsWith("/lockdown")) {
															
																// Lockdown toggles: when the stored value is "false"
																// it is switched on with a reason, otherwise it is
																// switched off.
																if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
																	
																	event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
																	Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
																	event.setMessage("Message/Command contined an blocked cmd");
																	event.setCancelled(true);
																	return;													
																} else {														
																	
																	if(ConfigManager.getValue("lockdown").equals("false")) {
																		
																		String reason = event.getMessage();
																		// A bare "/lockdown" keeps the reason already
																		// stored; otherwise the text after "/lockdown " is
																		// used, in its original case.
																		if(reason.equals("/lockdown")) {
																			
																			reason = Settings.getConfig().getString("Settings.lockdownReason");
																		} else {
																			
																			reason = reason.replace("/lockdown ", "");
																			
																		}
																		
																		Settings.getConfig().set("Settings.lockdownReason", reason);
																		
																		Settings.getConfig().set("Settings.lockdown", "true");
																		// Saved and then reloaded, so readers going through
																		// Settings see the new value on their next read.
																		Settings.saveConfig();
																		Settings.reloadConfig();
																		
																		event.getPlayer().sendMessage(ConfigManager.GetMsg("configUpdated"));
																		
																	} else {
															
																		Settings.getConfig().set("Settings.lockdown", "false");
																		Settings.saveConfig();
																		Settings.reloadConfig();
																		
																		event.getPlayer().sendMessage(ConfigManager.GetMsg("configUpdated"));
																	}																	
																}
																event.setCancelled(true);
															} else {														
																
																// Only the exact text "/otm update" matches; extra
																// words send the command further down the chain.
																if(msg.equals("/otm update")) {
																
																	if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
																		
																		event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
																		Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
																		event.setMessage("Message/Command contined an blocked cmd");
																		event.setCancelled(true);
																		return;													
																	} else {														
																		
																		// Runs the Updater only when UpdateManager has
																		// flagged an available update; otherwise the
																		// "Updater.nullUpdate" text is shown with its &
																		// codes translated.
																		if(UpdateManager.updateAvaiable) {
																			
																			new Updater(EvneNoMod.plugin, UpdateManager.projectID, EvneNoMod.pluginFile, Updater.UpdateType.NO_VERSION_CHECK, true);
																		} else {
																			
																			String nullUpdate =  Settings.getConfig().getString("Updater.nullUpdate");
																			
																			event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', nullUpdate));
																		}
																	}
																	event.setCancelled(true);
																} else {
																	
																	if(msg.startsWith("/warn")) {
																		
																		// Warn is allowed when the UUID is in either
																		// "Settings.Warn" or "Settings.Bypass".
																		if(!Settings.getConfig().getString("Settings.Warn").contains(event.getPlayer().getUniqueId().toString())
																				&& !Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())) {
																			
																			event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
																			Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
																			event.setMessage("Message/Command contined an blocked cmd");
																			event.setCancelled(true);
																			return;													
																		} else {
																			
																			// The warning manager receives the whole command
																			// lowercased and parses the target from it.
																			WarningManager.warnPlayer(event.getPlayer(), event.getMessage().toLowerCase());
																			
																			event.getPlayer().sendMessage(ConfigManager.GetMsg("onWarnMsg"));
																		}
																		event.setCancelled(true);
																	} else {
																		
																		if(msg.startsWith("/setoption")) {																
																		
																			// PermissionsManager returns "accepted" on success,
																			// compared without regard to case; any other
																			// returned text replaces the event's message. The
																			// command is cancelled either way.
																			String getPerm = PermissionsManager.setOption(event.getPlayer(), event.getMessage());
																			
																			if(!(getPerm.equalsIgnoreCase("accepted"))) {
																				
																				event.setMessage(getPerm);
																			}
	
																			event.setCancelled(true);
																		} else {																		
																			
																			if(msg.startsWith("/delstaff")) {																
																				
																				// Same contract as setoption: "accepted" means
																				// success, any other text becomes the event's
																				// message.
																				String getPerm = PermissionsManager.delStaff(event.getPlayer(), event.getMessage());
																				
																				if(!(getPerm.equalsIgnoreCase("accepted"))) {
																					
																					event.setMessage(getPerm);
																				}
		
																				event.setCancelled(true);
																			} else {																		
																			
																				if(msg.startsWith("/addstaff")) {																
																					
																					// Same contract as the two staff commands above: the
																					// command is always cancelled.
																					String getPerm = PermissionsManager.addStaff(event.getPlayer(), event.getMessage());
																					
																					if(!(getPerm.equalsIgnoreCase("accepted"))) {
																						
																						event.setMessage(getPerm);
																					}
			
																					event.setCancelled(true);
																					
																				} else {																		
																					
																					// Matches "/pl" or "/plugins" exactly or followed by
																					// arguments, so "/plugin" goes on down the chain;
																					// bypass players' plugin lists run normally.
																					if(msg.equals("/pl") || msg.equals("/plugins") || msg.startsWith("/pl ") || msg.startsWith("/plugins ")) {																
																						
																						if(!ConfigManager.getValue("Bypass").contains(
																								event.getPlayer().getUniqueId().toString())) {
	
																							event.getPlayer().sendMessage(ConfigManager.GetMsg("customPlMsg"));
																							Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
																							event.setCancelled(true);
	
																							return;													
																						}						
																					} else {																		
																						
																						if(msg.startsWith("/uuid")) {																
																							
																							// Only bypass players may look up UUIDs; others get
																							// the blocked-command reply.
																							if(ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
																								
																								

																								String player = msg;
																								// A bare "/uuid" stays "/uuid", which matches no
																								// name, so the not-found message is sent.
																								player = player.replace("/uuid ", "");
																								
																								boolean foundPlayer = false;							
																								
																								// Search for a player with the given name

																								
																								for(Player p : Bukkit.getServer().getOnlinePlayers()) {
																									
																									// Names are compared ignoring case; once a match is
																									// found, player holds a UUID, so no later name can
																									// match it.
																									if(p.getName().toLowerCase().equals(player.toLowerCase())) {
																										
																										foundPlayer = true;
																										
																										player = p.getUniqueId().toString();
																									}
																								}
																								
																								if(foundPlayer) {
																									
																									event.getPlayer().sendMessage(ConfigManager.GetMsg("chatPrefix") + player);
																								} else {
																									
																									event.getPlayer().sendMessage(ConfigManager.GetMsg("nullPlayer"));
																								}
																								
																								
																								event.setCancelled(true);																							
																							} else {
																								event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
																								Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
																								event.setMessage("Message/Command contined an blocked cmd");
																								event.setCancelled(true);
																							}							
																						} else {																								
																							
																							// Players outside the bypass list go through the
																							// extra filters; bypass players skip straight to the
																							// vanilla handling at the end.
																							if(!ConfigManager.getValue("Bypass").contains(
																									event.getPlayer().getUniqueId().toString())) {																								
																								
																								// Refuses every command starting with "/e" except
																								// those starting with "/enchant" or "/eco", e.g.
																								// "/effect" is blocked.
																								if(event.getMessage().toLowerCase().startsWith("/e") && !event.getMessage().toLowerCase().startsWith("/enchant") && !event.getMessage().toLowerCase().startsWith("/eco")) {																								
																									
																										event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
																										Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
																										event.setMessage("Message/Command contined an blocked cmd");
																										event.setCancelled(true);
																								} else {	
																								
																									
																									// Advertising is checked first, then the rate-based
																									// spam check, which takes only the player.
																									if(!(AntiAdvertiseManager.isAdvertaise(event.getMessage().toLowerCase(), event.getPlayer()))) {
																										if(!AntiSpamManager.isSpam(event.getPlayer())) {
						
																											String message = event.getMessage().toLowerCase();
						
																											message = message.replace("//", "");
																											// Every slash is removed, e.g. "//wand" becomes
																											// "wand"; only the first word is compared below.
																											message = message.replace("/", "");

																											String blocked_cmds = Settings.getConfig().getString("BlockedCmds.blockedCmds");
																											boolean blocked = false;
						
																											// Accepts a value written as a bracketed list:
																											// "[kill, op]" splits into "[kill" and "op]", which
																											// the replacements trim to "kill" and "op".
																											for(String word : blocked_cmds.split(", ")) {
																												word = word.replace("[", "");
																												word = word.replace("]", "");
																												word = word.replace(",", "");
																												word = word.replace(" ", "");
						
						
																												// An exact first-word match, unlike the substring
																												// test used for protected regions.
																												if(word.equals(message.toLowerCase().split(" ")[0])) {
																													blocked = true;
																												}
																											}
																											
																											if(!blocked) {
			
																												// A true result means extendVanilla handled the
																												// command, so it is cancelled; otherwise
																												// getUnknownCommand decides whether to cancel.
																												if(!CommandManager.extendVanilla(event.getPlayer(), event.getMessage())) {						
																					
																													event.setCancelled(Functions.getUnknownCommand(event.getMessage().toLowerCase(), event.getPlayer()));
																												} else {
																													event.setCancelled(true);	
																												}
																											} else {
																								
																												event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
																												Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
																												event.setMessage("Message/Command contined an blocked cmd");
																												event.setCancelled(true);
																											}
																										} else {
																											// Reached when the rate-based spam check fails; the
																											// player is told and staff are notified.
																											event.getPlayer().sendMessage(ConfigManager.GetMsg("onSpam"));
																											Functions.notifyStaff("Player " + event.getPlayer().getName() + " was spamming");	
																											event.setCancelled(true);										
																										}
																									} else {
																										// The advertising check has already run on the
																										// lowercased text; here staff are told and the
																										// message text is replaced.
																										Functions.notifyStaff("Player " + event.getPlayer().getName() + " Advertised and got warned");																								
																										event.setMessage("Message/Command contined an advertise");
																										event.setCancelled(true);								
																									}																						
																								}
																							} else {																								
																								
																								// Bypass players get the same vanilla handling
																								// without the advertising, spam, "/e" or
																								// blocked-list filters.
																								if(!CommandManager.extendVanilla(event.getPlayer(), event.getMessage())) {						
																				
																									event.setCancelled(Functions.getUnknownCommand(event.getMessage().toLowerCase(), event.getPlayer()));
																								} else {
																									event.setCancelled(true);	
																								}
																							}
																						}
																					}
																				}
																			}
																		}																		
																	}
																}															
															}
														}
													}
												}
											}											
										}
									}
								}
							}
								} else {

									// The ban commands need the UUID in "Bypass" or
									// "banMuteTempBanUnbanPardon"; anyone else is refused.
									if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())
											&& !ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(event.getPlayer().getUniqueId().toString())) {

										event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
										Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command");
										event.setMessage("Message/Command contined an blocked cmd");
										event.setCancelled(true);
										return;
									} else if(event.getMessage().toLowerCase().startsWith("/ban")
											|| event.getMessage().toLowerCase().startsWith("/banip")) {

										String newMsg = event.getMessage();
										newMsg = newMsg + "&7";
										newMsg = newMsg.replaceAll("&", "§");

										String extraFillBan = ConfigManager.getValue("appealLink");
										
										if(extraFillBan.contains("%banreason%")) {

											extraFillBan = extraFillBan.replaceAll("&", "§");

											String reason = newMsg;
											
											// Strips the first two words, e.g. "/ban name
											// griefing" gives "griefing" plus the converted code
											// as the reason.
											reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " ", "");

											extraFillBan = extraFillBan.replace("%banreason%", reason);

											// The command and target are taken from the lowercased
											// copy, so the target name in the rewritten ban is
											// lowercase.
											event.setMessage(msg.split(" ")[0] + " " + msg.split(" ")[1] + " " + extraFillBan + ", Banned by " +  event.getPlayer().getName());
										} else {											
											
											// Here the appeal text is appended as stored, without
											// the & conversion the placeholder branch applies.
											event.setMessage(newMsg + ConfigManager.getValue("appealLink") + ", Banned by " +  event.getPlayer().getName());

										}										
										
										// Compared as the string "true"; demotion runs through the
										// console right away, while this event is still being
										// handled.
										if(Settings.getConfig().getString("Settings.demoteOnBan").equals("true")) {

											Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"manudel " + msg.split(" ")[1]);
											Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"deop " + msg.split(" ")[1]);
										}
									}
								}
						} else {
		
							// Reached only when the first word matched the protected-region list.
							Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to use a blocked command inside a protected region");
							event.getPlayer().sendMessage(ConfigManager.GetMsg("protectedCmdArea"));
							event.setCancelled(true);
						}
	}
}
