package com.evneno.listeners;

import Gravity.Updater.Updater;

import com.evneno.antiswear.OTM_AntiSwear;
import com.evneno.functions.OTM_Functions;
import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.managers.OTM_AntiAdvertiseManager;
import com.evneno.managers.OTM_AntiSpamManager;
import com.evneno.managers.OTM_CommandManager;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_LoggerManager;
import com.evneno.managers.OTM_PermissionsManager;
import com.evneno.managers.OTM_RegionProtectManager;
import com.evneno.managers.OTM_UpdateManager;
import com.evneno.managers.OTM_WarningManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OTM_CommandListener implements Listener {
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		OTM_ConfigEntry.reloadConfig();
		if (!event.isCancelled()) {
			try {
				OTM_LoggerManager.logToFile(event.getMessage(), event.getPlayer());
				String msg = event.getMessage().toLowerCase();

				OTM_Functions.commandSpy(msg, event.getPlayer());
				boolean cancel = false;
				boolean swearword = false;
				boolean mutedBlockedCmd = false;

				if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					if (OTM_AntiSpamManager.isRepeatSpam(event.getMessage(), event.getPlayer())) {
						cancel = true;
					}
				}
				if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					if (!OTM_ConfigManager.getValue("canSwear").contains(event.getPlayer().getUniqueId().toString())) {
						if (OTM_AntiSwear.isSwearword(event.getMessage().toLowerCase(), event.getPlayer())) {
							swearword = true;
						}
					}
				}
				if (OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					cancel = false;
				}
				if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					if (OTM_EssentialsApi.useEssentials) {
						if (OTM_EssentialsApi.isMuted(event.getPlayer())) {
							if (event.getMessage().toLowerCase().startsWith("/m")
									|| event.getMessage().toLowerCase().startsWith("/t")
									|| event.getMessage().toLowerCase().startsWith("/say")
									|| event.getMessage().toLowerCase().startsWith("/b")
									|| event.getMessage().toLowerCase().startsWith("/shout")
									|| event.getMessage().toLowerCase().startsWith("/m")
									|| event.getMessage().toLowerCase().startsWith("/r")
									|| event.getMessage().toLowerCase().startsWith("/em")
									|| event.getMessage().toLowerCase().startsWith("/et")
									|| event.getMessage().toLowerCase().startsWith("/esay")
									|| event.getMessage().toLowerCase().startsWith("/eb")
									|| event.getMessage().toLowerCase().startsWith("/eshout")
									|| event.getMessage().toLowerCase().startsWith("/em")
									|| event.getMessage().toLowerCase().startsWith("/er")) {
								mutedBlockedCmd = true;
							}
						}
					}
				}
				if (cancel == true) {
					OTM_Functions
							.notifyStaff(new StringBuilder("Player ").append(event.getPlayer().getName())
									.append(" was spamming commands").toString());
					event.setMessage("Message/Command was a repeat of the last message");
					event.setCancelled(true);
				} else if (swearword == true) {
					OTM_Functions.notifyStaff(
							new StringBuilder("Player ").append(event.getPlayer().getName()).append(" was swearing")
									.toString());
					event.setMessage("Message/Command conatined a swearword");
					event.setCancelled(true);
				} else if (mutedBlockedCmd == true) {
					OTM_Functions.notifyStaff(new StringBuilder("Player ").append(event.getPlayer().getName())
							.append(" tried to use a blocked command when muted").toString());
					event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("mutedBlocked"));
					event.setCancelled(true);
				} else {
					boolean cancel2 = false;
					if (OTM_RegionProtectManager.isInProtectedArea(event.getPlayer())) {
						String cmd = event.getMessage().toLowerCase().split(" ")[0];
						cmd = cmd.replace("//", "");
						cmd = cmd.replace("/", "");
						if (OTM_ConfigEntry.getConfig().getString("Settings.protectedRegionBlockedCmds").contains(cmd)) {
							cancel2 = true;
						}
					}
					if (cancel2 == true) {
						OTM_Functions.notifyStaff(new StringBuilder("Player ").append(event.getPlayer().getName())
								.append(" tried to use a blocked command inside a protected region").toString());
						event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("protectedCmdArea"));
						event.setCancelled(true);
					} else if ((msg.startsWith("/ban ")) || (msg.startsWith("/banip ")) || (msg.startsWith("/pardon ")) ||
							(msg.startsWith("/unban")) || (msg.startsWith("/eban "))
							|| msg.startsWith("/ebanip ") || msg.startsWith("/epardon ") || msg.startsWith("/eunban")) {
						if (OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())
								|| OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon")
										.contains(event.getPlayer().getUniqueId().toString())) {
							if (event.getMessage().toLowerCase().startsWith("/ban")
									|| event.getMessage().toLowerCase().startsWith("/banip")) {
								String newMsg = event.getMessage();
								newMsg = new StringBuilder(String.valueOf(newMsg)).append("&7").toString();
								newMsg = newMsg.replaceAll("&", "§");
								String extraFillBan = OTM_ConfigManager.getValue("appealLinkPermBanned");
								if (extraFillBan.contains("%banreason%")) {
									extraFillBan = extraFillBan.replaceAll("&", "§");
									String reason = newMsg;
									reason = reason.replace(new StringBuilder(String.valueOf(newMsg.split(" ")[0]))
											.append(" ").append(newMsg.split(" ")[1]).append(" ").toString(), "");
									extraFillBan = extraFillBan.replace("%banreason%", reason);
									String banCommand = new StringBuilder(String.valueOf(msg.split(" ")[0])).append(" ")
											.append(msg.split(" ")[1]).append(" ").append(extraFillBan)
											.append(", Banned by ").append(event.getPlayer().getName()).toString();
									banCommand = banCommand.replace("/", "");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
									event.setCancelled(true);
								} else {
									String banCommand = new StringBuilder(String.valueOf(newMsg))
											.append(OTM_ConfigManager.getValue("appealLink")).append(", Banned by ")
											.append(event.getPlayer().getName()).toString();
									banCommand = banCommand.replace("/", "");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
									event.setCancelled(true);
								}
								if (OTM_ConfigEntry.getConfig().getString("Settings.demoteOnBan").equals("true")) {
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
											new StringBuilder("manudel ").append(msg.split(" ")[1]).toString());
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
											new StringBuilder("deop ").append(msg.split(" ")[1]).toString());

									Player online = event.getPlayer();
									if (OTM_ConfigManager.getValue("Settings.ops").contains(online.getUniqueId().toString())) {
										OTM_ConfigManager.delArrayValue("Settings.ops", online.getUniqueId().toString());
									}
									if (OTM_ConfigManager.getValue("Settings.banMuteTempBanUnbanPardon")
											.contains(online.getUniqueId().toString())) {
										OTM_ConfigManager.delArrayValue("Settings.banMuteTempBanUnbanPardon",
												online.getUniqueId().toString());
									}
									if (OTM_ConfigManager.getValue("Settings.Bypass").contains(online.getUniqueId().toString())) {
										OTM_ConfigManager.delArrayValue("Settings.Bypass", online.getUniqueId().toString());
									}
									if (OTM_ConfigManager.getValue("Settings.Staff").contains(online.getUniqueId().toString())) {
										OTM_ConfigManager.delArrayValue("Settings.Staff", online.getUniqueId().toString());
									}
									if (OTM_ConfigManager.getValue("Settings.Warn").contains(online.getUniqueId().toString())) {
										OTM_ConfigManager.delArrayValue("Settings.Warn", online.getUniqueId().toString());
									}
									if (OTM_ConfigManager.getValue("Settings.caps").contains(online.getUniqueId().toString())) {
										OTM_ConfigManager.delArrayValue("Settings.caps", online.getUniqueId().toString());
									}
									if (OTM_ConfigManager.getValue("Settings.canSwear").contains(online.getUniqueId().toString())) {
										OTM_ConfigManager.delArrayValue("Settings.canSwear", online.getUniqueId().toString());
									}
									if (OTM_ConfigManager.getValue("Settings.canBuildProtected")
											.contains(online.getUniqueId().toString())) {
										OTM_ConfigManager.delArrayValue("Settings.canBuildProtected",
												online.getUniqueId().toString());
									}
									OTM_ConfigEntry.saveConfig();
									OTM_ConfigEntry.reloadConfig();
								}

							}
						} else {
							event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
							OTM_Functions.notifyStaff(new StringBuilder("Player ").append(event.getPlayer().getName())
									.append(" tried to use a blocked command").toString());
							event.setMessage("Message/Command contined an blocked cmd");
							event.setCancelled(true);
						}
					} else {
						if ((msg.startsWith("/tempban")) || (msg.startsWith("/etempban"))) {
							if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())
									&& !OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon")
											.contains(event.getPlayer().getUniqueId().toString())) {
								event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
								OTM_Functions.notifyStaff(new StringBuilder("Player ")
										.append(event.getPlayer().getName())
										.append(" tried to use a blocked command").toString());
								event.setMessage("Message/Command contined an blocked cmd");
								event.setCancelled(true);
							} else {
								String newMsg = event.getMessage();
								newMsg = new StringBuilder(String.valueOf(newMsg)).append("&7").toString();
								newMsg = newMsg.replaceAll("&", "§");
								String newCommand = new StringBuilder(String.valueOf(newMsg.split(" ")[0])).append(" ")
										.append(newMsg.split(" ")[1]).append(" ").append(newMsg.split(" ")[2]).append(" ")
										.toString();
								String reason = newMsg;
								reason = reason.replace(new StringBuilder(String.valueOf(newMsg.split(" ")[0])).append(" ")
										.append(newMsg.split(" ")[1]).append(" ").append(newMsg.split(" ")[2])
										.append(" ").toString(), "");
								String extraFillBan = OTM_ConfigManager.getValue("appealLinkTempBanned");
								if (extraFillBan.contains("%banreason%")) {
									extraFillBan = extraFillBan.replace("%banreason%", reason);
									extraFillBan = extraFillBan.replaceAll("&", "§");
									newCommand = newCommand.replaceAll("&", "§");
									String banCommand = new StringBuilder(String.valueOf(newCommand)).append(extraFillBan)
											.append(", Banned by ").append(event.getPlayer().getName()).toString();
									banCommand = banCommand.replace("/", "");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
									event.setCancelled(true);
								} else {
									String extraMsg = OTM_ConfigManager.getValue("appealLinkTempBanned");
									extraMsg = extraMsg.replaceAll("&", "§");
									String banCommand = new StringBuilder(String.valueOf(newMsg)).append(extraMsg)
											.append(", Banned by ").append(event.getPlayer().getName()).toString();
									banCommand = banCommand.replace("/", "");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), banCommand);
									event.setCancelled(true);
								}
							}
						} else {
							if (msg.equalsIgnoreCase("/?")) {
								if (!OTM_ConfigManager.getValue("Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("customPlMsg"));
									OTM_Functions.notifyStaff(new StringBuilder("Player ")
											.append(event.getPlayer().getName())
											.append(" tried to use a blocked command").toString());
									event.setMessage("Message/Command contined an blocked cmd");
									event.setCancelled(true);
								}
							} else if ((msg.startsWith("/kick")) || (msg.startsWith("/ekick"))) {
								String newMsg = event.getMessage();
								newMsg = new StringBuilder(String.valueOf(newMsg)).append("&7, Kicked by ")
										.append(event.getPlayer().getName()).toString();
								newMsg = newMsg.replaceAll("&", "§");
								event.setMessage(newMsg);
								if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									newMsg = newMsg.replaceAll("/", "");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newMsg);
									event.setCancelled(true);
								}
							} else if ((msg.startsWith("/mute")) || (msg.startsWith("/emute"))) {
								if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									String newMsg = event.getMessage();
									newMsg = newMsg.replaceAll("/", "");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newMsg);
									String playerName = event.getMessage().split(" ")[1];
									Player p = Bukkit.getPlayer(playerName);
									if (OTM_EssentialsApi.useEssentials) {
										if (OTM_EssentialsApi.isMuted(p)) {
											p.sendMessage(new StringBuilder(
													String.valueOf(OTM_ConfigManager.GetMsg("muted"))).append(" by ")
															.append(event.getPlayer().getName()).toString());
										} else {
											p.sendMessage(new StringBuilder(
													String.valueOf(OTM_ConfigManager.GetMsg("unmuted"))).append(" by ")
															.append(event.getPlayer().getName()).toString());
										}
									}
									event.setCancelled(true);
								}
							} else if (msg.startsWith("/stop")) {
								if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stoplag");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lagg unloadchunks");
								} else {
									event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
									OTM_Functions.notifyStaff(new StringBuilder("Player ")
											.append(event.getPlayer().getName())
											.append(" tried to use a blocked command").toString());
									event.setMessage("Message/Command contined an blocked cmd");
									event.setCancelled(true);
								}
							} else if ((msg.startsWith("/rl")) || (msg.startsWith("/reload"))) {
								if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stoplag");
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lagg unloadchunks");
									for (Player p : Bukkit.getServer().getOnlinePlayers()) {
										p.setFlying(false);
										p.setGameMode(GameMode.SURVIVAL);
										p.sendMessage(OTM_ConfigManager.GetMsg("reloadMsg"));
									}
								} else {
									event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
									OTM_Functions.notifyStaff(new StringBuilder("Player ")
											.append(event.getPlayer().getName())
											.append(" tried to use a blocked command").toString());
									event.setMessage("Message/Command contined an blocked cmd");
									event.setCancelled(true);
								}
							} else if (msg.startsWith("/otm restart")) {
								if (!OTM_ConfigManager.getValue("Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
									OTM_Functions.notifyStaff(new StringBuilder("Player ")
											.append(event.getPlayer().getName())
											.append(" tried to use a blocked command").toString());
									event.setMessage("Message/Command contined an blocked cmd");
									event.setCancelled(true);
								} else {
									Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
										public void run() {
											int time = Integer.parseInt(
													OTM_ConfigEntry.getConfig().getString("Settings.restartTime"));
											String restartMsg = OTM_ConfigManager.GetMsg("restartMsg");
											Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
													new StringBuilder("broadcast ").append(restartMsg).toString());
											try {
												TimeUnit.SECONDS.sleep(time);
												Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
												Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stop");
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
									});
									event.setCancelled(true);
								}
							} else if ((msg.startsWith("/vote"))) {
								event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("voteMsg"));
								event.setCancelled(true);
							} else if ((msg.startsWith("/nick"))) {
								for (Player p : Bukkit.getServer().getOnlinePlayers()) {
									if (event.getMessage().toLowerCase().split(" ")[1].equals(p.getName().toLowerCase())) {
										if (!(event.getPlayer().getName().equals(p.getName()))) {
											event.getPlayer()
													.sendMessage(ChatColor.translateAlternateColorCodes('&', OTM_ConfigEntry
															.getConfig().getString("Settings.noNickOthers")));
											event.setCancelled(true);
										}
									}
								}

							} else if (msg.startsWith("/otm clear nk ")) {
								if (!OTM_ConfigManager.getValue("Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
									OTM_Functions.notifyStaff(new StringBuilder("Player ")
											.append(event.getPlayer().getName())
											.append(" tried to use a blocked command").toString());
									event.setMessage("Message/Command contined an blocked cmd");
									event.setCancelled(true);
								} else {
									Player getPlayer = event.getPlayer();
									String message = msg;
									Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
										public void run() {
											String player = message.split(" ")[3];
											Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
													new StringBuilder("nick ").append(player).append(" ").append(player)
															.toString());
											getPlayer.sendMessage(OTM_ConfigManager.GetMsg("playerNKCleard"));

										}
									});
								}
								event.setCancelled(true);
							} else if ((msg.startsWith("/otm purge"))) {
								if (msg.equals("/otm purge nk")) {
									if (!OTM_ConfigManager.getValue("Bypass")
											.contains(event.getPlayer().getUniqueId().toString())) {
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
										OTM_Functions.notifyStaff(new StringBuilder("Player ")
												.append(event.getPlayer().getName())
												.append(" tried to use a blocked command").toString());
										event.setMessage("Message/Command contined an blocked cmd");
										event.setCancelled(true);
									} else {
										Player getPlayer = event.getPlayer();
										Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
											public void run() {
												for (OfflinePlayer p : Bukkit.getServer().getOfflinePlayers()) {
													String name = OTM_ConfigManager.GetMsg("playersNKCleard");
													name = name.replace("%player%", p.getName());
													getPlayer.sendMessage(name);
													Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
															new StringBuilder("nick ").append(p.getName().toString())
																	.append(" ").append(p.getName()).toString());
												}
												for (Player p : Bukkit.getServer().getOnlinePlayers()) {
													String name = OTM_ConfigManager.GetMsg("playersNKCleard");
													name = name.replace("%player%", p.getName());
													getPlayer.sendMessage(name);
													Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
															new StringBuilder("nick ").append(p.getName().toString())
																	.append(" ").append(p.getName()).toString());
												}
											}
										});
									}
									event.setCancelled(true);
								} else {
									if (!OTM_ConfigManager.getValue("Bypass")
											.contains(event.getPlayer().getUniqueId().toString())) {
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
										OTM_Functions.notifyStaff(new StringBuilder("Player ")
												.append(event.getPlayer().getName())
												.append(" tried to use a blocked command").toString());
										event.setMessage("Message/Command contined an blocked cmd");
										event.setCancelled(true);
									} else {
										Player getPlayer = event.getPlayer();
										String getMsg = msg;
										Bukkit.getScheduler().runTask(EvneNoMod.plugin, new Runnable() {
											public void run() {
												for (OfflinePlayer p : Bukkit.getServer().getOfflinePlayers()) {
													String name = OTM_ConfigManager.GetMsg("purging");
													name = name.replace("%player%", p.getName());
													getPlayer.sendMessage(name);
													String purge = getMsg;
													String remove = new StringBuilder(String.valueOf(getMsg.split(" ")[0]))
															.append(" ").append(getMsg.split(" ")[1]).append(" ").toString();
													purge = purge.replace(remove, "");
													purge = purge.replace("%player%", p.getName());
													Bukkit.dispatchCommand(Bukkit.getConsoleSender(), purge);
												}
												for (Player p : Bukkit.getServer().getOnlinePlayers()) {
													String name = OTM_ConfigManager.GetMsg("purging");
													name = name.replace("%player%", p.getName());
													getPlayer.sendMessage(name);
													String purge = getMsg;
													String remove = new StringBuilder(String.valueOf(getMsg.split(" ")[0]))
															.append(" ").append(getMsg.split(" ")[1]).append(" ").toString();
													purge = purge.replace(remove, "");
													purge = purge.replace("%player%", p.getName());
													Bukkit.dispatchCommand(Bukkit.getConsoleSender(), purge);
												}
											}
										});
									}
									event.setCancelled(true);
								}
							} else if (msg.startsWith("/lockdown")) {
								if (!OTM_ConfigManager.getValue("Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
									OTM_Functions.notifyStaff(new StringBuilder("Player ")
											.append(event.getPlayer().getName())
											.append(" tried to use a blocked command").toString());
									event.setMessage("Message/Command contined an blocked cmd");
									event.setCancelled(true);
								} else {
									if (OTM_ConfigManager.getValue("lockdown").equals("false")) {
										String reason = event.getMessage();
										if (reason.equals("/lockdown")) {
											reason = OTM_ConfigEntry.getConfig().getString("Settings.lockdownReason");
										} else {
											reason = reason.replace("/lockdown ", "");
										}
										OTM_ConfigEntry.getConfig().set("Settings.lockdownReason", reason);
										OTM_ConfigEntry.getConfig().set("Settings.lockdown", "true");
										OTM_ConfigEntry.saveConfig();
										OTM_ConfigEntry.reloadConfig();
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("configUpdated"));
									} else {
										OTM_ConfigEntry.getConfig().set("Settings.lockdown", "false");
										OTM_ConfigEntry.saveConfig();
										OTM_ConfigEntry.reloadConfig();
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("configUpdated"));
									}
								}
								event.setCancelled(true);
							} else if (msg.equals("/otm update")) {
								if (!OTM_ConfigManager.getValue("Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
									OTM_Functions.notifyStaff(new StringBuilder("Player ")
											.append(event.getPlayer().getName())
											.append(" tried to use a blocked command").toString());
									event.setMessage("Message/Command contined an blocked cmd");
									event.setCancelled(true);
								} else {
									if (OTM_UpdateManager.updateAvaiable) {
										new Updater(EvneNoMod.plugin, OTM_UpdateManager.projectID,
												EvneNoMod.pluginFile, Updater.UpdateType.NO_VERSION_CHECK, true);
									} else {
										event.getPlayer()
												.sendMessage(ChatColor.translateAlternateColorCodes('&', OTM_ConfigEntry
														.getConfig().getString("Updater.nullUpdate")));
									}
								}
								event.setCancelled(true);
							} else if (msg.startsWith("/warn")) {
								if (msg.equals("/warn")) {
									if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
											.contains(event.getPlayer().getUniqueId().toString())) {
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
										OTM_Functions.notifyStaff(new StringBuilder("Player ")
												.append(event.getPlayer().getName())
												.append(" tried to use a blocked command").toString());
										event.setCancelled(true);
									} else {
										event.getPlayer()
												.sendMessage(new StringBuilder(
														String.valueOf(OTM_ConfigManager.GetMsg("chatPrefix")))
																.append(ChatColor.translateAlternateColorCodes('&',
																		"Correct ussage is /warn [username] [reason]"))
																.toString());
										event.setCancelled(true);
									}
								} else {
									if (!OTM_ConfigEntry.getConfig().getString("Settings.Warn")
											.contains(event.getPlayer().getUniqueId().toString())
											&& !OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
													.contains(event.getPlayer().getUniqueId().toString())) {
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
										OTM_Functions.notifyStaff(new StringBuilder("Player ")
												.append(event.getPlayer().getName())
												.append(" tried to use a blocked command").toString());
										event.setMessage("Message/Command contined an blocked cmd");
										event.setCancelled(true);
									} else {
										OTM_WarningManager.warnPlayer(event.getPlayer(), event.getMessage().toLowerCase());
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("onWarnMsg"));
										event.setCancelled(true);
									}
								}
							} else if (msg.startsWith("/setoption")) {
								if (msg.equals("/setoption")) {
									if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
											.contains(event.getPlayer().getUniqueId().toString())) {
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
										OTM_Functions.notifyStaff(new StringBuilder("Player ")
												.append(event.getPlayer().getName())
												.append(" tried to use a blocked command").toString());
										event.setCancelled(true);
									} else {
										event.getPlayer()
												.sendMessage(new StringBuilder(
														String.valueOf(OTM_ConfigManager.GetMsg("chatPrefix")))
																.append(ChatColor.translateAlternateColorCodes('&',
																		"Correct ussage is /setoption [node] [value]"))
																.toString());
										event.setCancelled(true);
									}
								} else {
									String getPerm = OTM_PermissionsManager.setOption(event.getPlayer(), event.getMessage());
									if (!getPerm.equalsIgnoreCase("accepted")) {
										event.setMessage(getPerm);
									}
								}
								event.setCancelled(true);
							} else if (msg.startsWith("/delstaff")) {
								if (msg.equals("/delstaff")) {
									if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
											.contains(event.getPlayer().getUniqueId().toString())) {
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
										OTM_Functions.notifyStaff(new StringBuilder("Player ")
												.append(event.getPlayer().getName())
												.append(" tried to use a blocked command").toString());
										event.setCancelled(true);
									} else {
										event.getPlayer()
												.sendMessage(new StringBuilder(
														String.valueOf(OTM_ConfigManager.GetMsg("chatPrefix")))
																.append(ChatColor.translateAlternateColorCodes('&',
																		"Correct ussage is /delstaff [username] [group]"))
																.toString());
										event.setCancelled(true);
									}
								} else {
									String getPerm = OTM_PermissionsManager.delStaff(event.getPlayer(), event.getMessage());
									if (!getPerm.equalsIgnoreCase("accepted")) {
										event.setMessage(getPerm);
									}
								}
								event.setCancelled(true);
							} else if (msg.startsWith("/addstaff")) {
								if (msg.equals("/addstaff")) {
									if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
											.contains(event.getPlayer().getUniqueId().toString())) {
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
										OTM_Functions.notifyStaff(new StringBuilder("Player ")
												.append(event.getPlayer().getName())
												.append(" tried to use a blocked command").toString());
										event.setCancelled(true);
									} else {
										event.getPlayer()
												.sendMessage(new StringBuilder(
														String.valueOf(OTM_ConfigManager.GetMsg("chatPrefix")))
																.append(ChatColor.translateAlternateColorCodes('&',
																		"Correct ussage is /addstaff [username] [group]"))
																.toString());
										event.setCancelled(true);
									}
								} else {
									String getPerm = OTM_PermissionsManager.addStaff(event.getPlayer(), event.getMessage());
									if (!getPerm.equalsIgnoreCase("accepted")) {
										event.setMessage(getPerm);
									}
								}
								event.setCancelled(true);
							} else if ((msg.equals("/pl")) || (msg.equals("/plugins")) || (msg.startsWith("/pl "))
									|| (msg.startsWith("/plugins "))) {
								if (!OTM_ConfigManager.getValue("Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("customPlMsg"));
									OTM_Functions.notifyStaff(new StringBuilder("Player ")
											.append(event.getPlayer().getName())
											.append(" tried to use a blocked command").toString());
									event.setCancelled(true);
								}
							} else if (msg.startsWith("/uuid")) {
								if (msg.equals("/uuid")) {
									if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
											.contains(event.getPlayer().getUniqueId().toString())) {
										event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
										OTM_Functions.notifyStaff(new StringBuilder("Player ")
												.append(event.getPlayer().getName())
												.append(" tried to use a blocked command").toString());
										event.setCancelled(true);
									} else {
										event.getPlayer()
												.sendMessage(new StringBuilder(
														String.valueOf(OTM_ConfigManager.GetMsg("chatPrefix")))
																.append(ChatColor.translateAlternateColorCodes('&',
																		"Correct ussage is /uuid [username]"))
																.toString());
										event.setCancelled(true);
									}
								} else {
									if (OTM_ConfigManager.getValue("Bypass")
											.contains(event.getPlayer().getUniqueId().toString())) {
										String player = msg;
										player = player.replace("/uuid ", "");
										boolean foundPlayer = false;
										for (Player p : Bukkit.getServer().getOnlinePlayers()) {
											if (p.getName().toLowerCase().equals(player.toLowerCase())) {
												foundPlayer = true;
												player = p.getUniqueId().toString();
											}
										}
										if (foundPlayer == true) {
											event.getPlayer().sendMessage(new StringBuilder(
													String.valueOf(OTM_ConfigManager.GetMsg("chatPrefix"))).append(player)
															.toString());
										} else {
											event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("nullPlayer"));
										}
										event.setCancelled(true);
										return;
									}
									event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
									OTM_Functions.notifyStaff(new StringBuilder("Player ")
											.append(event.getPlayer().getName())
											.append(" tried to use a blocked command").toString());
									event.setMessage("Message/Command contined an blocked cmd");
									event.setCancelled(true);
								}
							} else {

								if (!OTM_ConfigManager.getValue("Bypass")
										.contains(event.getPlayer().getUniqueId().toString())) {
									if (OTM_AntiAdvertiseManager.isAdvertaise(event.getMessage().toLowerCase(),
											event.getPlayer())) {
										OTM_Functions
												.notifyStaff(new StringBuilder("Player ").append(event.getPlayer().getName())
														.append(" Advertised and got warned").toString());
										event.setMessage("Message/Command contined an advertise");
										event.setCancelled(true);
									} else {

										if (!OTM_AntiSpamManager.isSpam(event.getPlayer())) {
											String message = event.getMessage().toLowerCase();
											message = message.replace("//", "");
											message = message.replace("/", "");
											String blocked_cmds = OTM_ConfigEntry.getConfig()
													.getString("BlockedCmds.blockedCmds");
											boolean blocked = false;
											for (String word : blocked_cmds.split(", ")) {
												word = word.replace("[", "");
												word = word.replace("]", "");
												word = word.replace(",", "");
												word = word.replace(" ", "");

												if (word.equals(message.toLowerCase().split(" ")[0])) {
													blocked = true;
												}
											}
											if (blocked) {
												event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
												OTM_Functions.notifyStaff(new StringBuilder("Player ")
														.append(event.getPlayer().getName())
														.append(" tried to use a blocked command").toString());
												event.setMessage("Message/Command contined an blocked cmd");
												event.setCancelled(true);
												return;
											}
											boolean cancelCommand = false;
											for (Player p : Bukkit.getServer().getOnlinePlayers()) {
												String username = p.getName().toLowerCase();
												if (event.getMessage().toLowerCase().contains(username)) {
													String cmd = event.getMessage().toLowerCase().split(" ")[0];
													if (!cmd.equals("/tpohere") && !cmd.equals("/nick")
															&& !cmd.equals("/kill") && !cmd.equals("/spawn")
															&& !cmd.equals("/warp") && !cmd.equals("/s")
															&& !cmd.equals("/tpo") && !cmd.equals("/smite")
															&& !cmd.equals("/kill")) {
														continue;
													}
													cancelCommand = true;
												}
											}
											if (cancelCommand) {
												event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("notPermitedToOthers"));
												OTM_Functions.notifyStaff(
														new StringBuilder("Player ").append(event.getPlayer().getName())
																.append(" tried to mess with another player").toString());
												event.setCancelled(true);
												return;
											}
											if ((msg.startsWith("/bc ") || msg.startsWith("/broadcast "))) {
												String newMsg = event.getMessage();
												newMsg = newMsg.replace("/bc", "/broadcast");
												event.setMessage(newMsg + ChatColor.translateAlternateColorCodes('&',
														new StringBuilder(" &7-").append(event.getPlayer().getName()).toString()));
												return;
											}
											event.setCancelled(OTM_Functions.getUnknownCommand(event.getMessage().toLowerCase(),
													event.getPlayer()));
										} else {
											event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("onSpam"));
											OTM_Functions.notifyStaff(new StringBuilder("Player ")
													.append(event.getPlayer().getName()).append(" was spamming").toString());
											event.setCancelled(true);
										}
									}
								} else {
									if (OTM_CommandManager.extendVanilla(event.getPlayer(), event.getMessage())) {
										event.setCancelled(true);
									} else {
										event.setCancelled(OTM_Functions.getUnknownCommand(event.getMessage().toLowerCase(),
												event.getPlayer()));
									}
								}
							}
						}
					}
				}
			} catch (NullPointerException ex) {
				event.getPlayer()
						.sendMessage(ChatColor.RED + "An internal error occurred while performing this command");
				System.out.println("§cAn internal error occurred in EvneNoMod, Please report this");
				event.setCancelled(true);
			}
		}
	}
}
