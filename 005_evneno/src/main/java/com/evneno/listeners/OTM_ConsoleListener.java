/*
 * Intercepts each command typed at the server console, reloading the plugin config first. When
 * Settings.blockConsoleCommands is "true" the command is cancelled; otherwise the command is
 * rewritten or handled according to its first word. Ban and banip get the configured appeal text
 * appended, and with Settings.demoteOnBan the target's UUID is removed from the plugin's group
 * lists. Tempban, kick and broadcast text is tagged as coming from Console, and addstaff and
 * delstaff edit group lists and are then cancelled. A NullPointerException anywhere in the handler
 * cancels the command and is written to the log file.
 */
package com.evneno.listeners;

import com.evneno.functions.OTM_Functions;
import com.evneno.functions.OTM_TpsMeter;
import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_LoggerManager;
import com.evneno.managers.OTM_PermissionsManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;

public class OTM_ConsoleListener implements Listener {

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onConsoleCommand(ServerCommandEvent event) {
		// The config is reloaded on each console command, so edits to the file apply at once and
		// the setting checks below read current values.
		OTM_ConfigEntry.reloadConfig();
		try {
			// The setting is compared as the string "true". If the key is missing, getString gives
			// null, equals throws, and the catch at the end cancels the command.
			if (OTM_ConfigEntry.getConfig().getString("Settings.blockConsoleCommands").equals("true")) {
				OTM_Functions.notifyStaff("Console was denied access of the command /" + event.getCommand().split(" ")[0]);
				// The text is overwritten as well as cancelled, so none of the original command
				// survives in the event.
				event.setCommand("Message/Command contined an blocked cmd");
				event.setCancelled(true);
			} else {
				if (OTM_ConfigEntry.getConfig().getString("Settings.broadcastConsoleToStaff").equals("true")) {
					OTM_Functions.notifyStaff("Console: " + event.getCommand());
				}
				// "ban <player> ..." and "banip <player> ..." go to the else branch below.
				if (!event.getCommand().toLowerCase().startsWith("ban ") && !event.getCommand().toLowerCase().startsWith("banip ")) {
					// This matches only the whole command "/tps", with its slash and ignoring
					// case. It prints to standard output, and the command is not cancelled.
					if (event.getCommand().equalsIgnoreCase("/tps")) {
						System.out.println(OTM_TpsMeter.getTPS());
					} else if (event.getCommand().split(" ")[0].equals("stop")) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stoplag");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lagg unloadchunks");
					} else if (event.getCommand().startsWith("rl") || event.getCommand().startsWith("reload")) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "save-all");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stoplag");
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lagg unloadchunks");
						for (Player p : Bukkit.getServer().getOnlinePlayers()) {
							p.setFlying(false);
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(OTM_ConfigManager.GetMsg("reloadMsg"));
						}
						return;
					} else if (event.getCommand().startsWith("bc") || event.getCommand().startsWith("broadcast")) {
						// This appends a grey "-Console" tag to the broadcast text;
						// translateAlternateColorCodes turns "&7" into the section-sign colour
						// code.
						event.setCommand(event.getCommand() + ChatColor.translateAlternateColorCodes('&', " &7-Console"));
					} else if (event.getCommand().startsWith("tempban") && event.getCommand().split(" ").length > 2) {
						String newMsg = event.getCommand();
						// Without a reason "&7" gets a word of its own, so the time stays intact.
						newMsg += event.getCommand().split(" ").length > 3 ? "&7" : " &7";
						// Every "&" becomes the section sign, including any "&" typed in the
						// reason.
						newMsg = newMsg.replaceAll("&", "§");
						// This needs at least three space-separated words, as in "tempban Name
						// 1d".
						String newCommand = newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2] + " ";
						// The reason is everything after the first three words. "tempban Steve 1d
						// grief" gives the reason "grief§7", and "tempban Steve 1d" gives "§7".
						String reason = newMsg;
						reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " " + newMsg.split(" ")[2] + " ", "");
						String extraFillBan = OTM_ConfigManager.getValue("appealLinkTempBanned");
						// If the appeal text contains the placeholder, the command is rebuilt from
						// the first three words plus the filled appeal text, so the reason appears
						// only inside it. Otherwise the appeal text follows the full message.
						if (extraFillBan.contains("%banreason%")) {
							extraFillBan = extraFillBan.replaceAll("&", "§");
							extraFillBan = extraFillBan.replace("%banreason%", reason);
							System.out.println(extraFillBan);
							event.setCommand(newCommand + extraFillBan + ", Banned by Console");
						} else {
							String extraMsg = OTM_ConfigManager.getValue("appealLinkTempBanned");
							extraMsg = extraMsg.replaceAll("&", "§");
							event.setCommand(newMsg + extraMsg + ", Banned by Console");
						}
					} else if (event.getCommand().startsWith("kick")) {
						// The suffix is added before the "&" conversion, so it comes out grey.
						String newMsg = event.getCommand() + "&7, Kicked by Console";
						newMsg = newMsg.replaceAll("&", "§");
						event.setCommand(newMsg);
					} else if (event.getCommand().startsWith("delstaff")) {
						String args = event.getCommand();
						// The form "delstaff <player> <group>" is required; a doubled space leaves
						// the second word empty and counts as a syntax error.
						if (args.split(" ").length < 3 || args.split(" ")[1].equals("")) {
							System.out.println(OTM_ConfigManager.GetMsg("syntaxError"));
						} else {
							String getGroup = args.split(" ")[2];
							String getPlayer = args.split(" ")[1];
							String uuid = OTM_ConfigManager.getUUIDofStringPlayer(getPlayer);
							getGroup = getGroup.toLowerCase();
							getGroup = getGroup.replace(" ", "");
							// The group must appear, in lowercase, in
							// OTM_PermissionsManager.groups before it is mapped to a config key.
							if (!OTM_PermissionsManager.groups.contains(getGroup)) {
								System.out.println(OTM_ConfigManager.GetMsg("configNull"));
							} else {
								// These replaces restore the mixed-case key used under Settings,
								// for example "canbuildprotected" to "canBuildProtected". Names
								// such as "caps" and "ops" stay lowercase.
								getGroup = getGroup.replace("bypass", "Bypass");
								getGroup = getGroup.replace("staff", "Staff");
								getGroup = getGroup.replace("warn", "Warn");
								getGroup = getGroup.replace("canswear", "canSwear");
								getGroup = getGroup.replace("canbuildprotected", "canBuildProtected");
								getGroup = getGroup.replace("banmutetempbanunbanpardon", "banMuteTempBanUnbanPardon");
								if (OTM_ConfigEntry.getConfig().getString("Settings." + getGroup) == null) {
									System.out.println(OTM_ConfigManager.GetMsg("configNull"));
								} else {
									if (OTM_ConfigManager.playerExist(getPlayer)) {
										// Membership is a substring test of the UUID against the
										// stored value of the list.
										if (OTM_ConfigManager.getValue(getGroup).contains(uuid)) {
											OTM_ConfigManager.delArrayValue(getGroup, uuid);
											System.out.println(OTM_ConfigManager.GetMsg("configUpdated"));
										} else {
											System.out.println(OTM_ConfigManager.GetMsg("nullPlayer"));
										}
									} else {
										System.out.println(OTM_ConfigManager.GetMsg("nullPlayer"));
									}
								}
							}
						}
						// Cancelled whatever the outcome, so the server itself never runs
						// delstaff.
						event.setCancelled(true);
					} else if (event.getCommand().startsWith("addstaff")) {
						String args = event.getCommand();
						// This needs the same "<player> <group>" form as delstaff.
						if (args.split(" ").length < 3 || args.split(" ")[1].equals("")) {
							System.out.println(OTM_ConfigManager.GetMsg("syntaxError"));
						} else {
							String getGroup = args.split(" ")[2];
							String getPlayer = args.split(" ")[1];
							getGroup = getGroup.toLowerCase();
							getGroup = getGroup.replace(" ", "");
							if (!OTM_PermissionsManager.groups.contains(getGroup)) {
								System.out.println(OTM_ConfigManager.GetMsg("configNull"));
							} else {
								getGroup = getGroup.replace("bypass", "Bypass");
								getGroup = getGroup.replace("staff", "Staff");
								getGroup = getGroup.replace("warn", "Warn");
								getGroup = getGroup.replace("canswear", "canSwear");
								getGroup = getGroup.replace("canbuildprotected", "canBuildProtected");
								getGroup = getGroup.replace("banmutetempbanunbanpardon", "banMuteTempBanUnbanPardon");
								String uuid = OTM_ConfigManager.getUUIDofStringPlayer(getPlayer);
								if (OTM_ConfigEntry.getConfig().getString("Settings." + getGroup) == null) {
									System.out.println(OTM_ConfigManager.GetMsg("configNull"));
								} else {
									if (OTM_ConfigManager.playerExist(getPlayer)) {
										// A UUID that is already present is reported with
										// playerExists and not added twice.
										if (OTM_ConfigManager.getValue(getGroup).contains(uuid)) {
											System.out.println(OTM_ConfigManager.GetMsg("playerExists"));
										} else {
											OTM_ConfigManager.setArrayValue(getGroup, uuid);
											System.out.println(OTM_ConfigManager.GetMsg("configUpdated"));
										}
									} else {
										System.out.println(OTM_ConfigManager.GetMsg("nullPlayer"));
									}
								}
							}
						}
						// Cancelled whatever the outcome, as with delstaff.
						event.setCancelled(true);
					} else if (event.getCommand().startsWith("mute")) {
						// The player name is the second word. The mute command itself is neither
						// changed nor cancelled.
						final String playerName = event.getCommand().split(" ")[1];
						// Runs one second (20 ticks) later, so the mute command has run first and
						// the mute state is current when it is read.
						Bukkit.getScheduler().runTaskLater(EvneNoMod.plugin, new Runnable() {
							@Override
							public void run() {
								Player p = Bukkit.getPlayer(playerName);
								// The player is only told their new state when Essentials
								// integration is on.
								if (OTM_EssentialsApi.useEssentials) {
									if (OTM_EssentialsApi.isMuted(p)) {
										p.sendMessage(OTM_ConfigManager.GetMsg("muted") + " by Console");
									} else {
										p.sendMessage(OTM_ConfigManager.GetMsg("unmuted") + " by Console");
									}
								}
							}
						}, 20L);
					}
				} else {
					// This is the ban branch. The player may be offline, so the group lists below
					// are pruned by the UUID the server keeps for the name.
					OfflinePlayer online = Bukkit.getServer().getOfflinePlayer(event.getCommand().split(" ")[1]);
					String msg = event.getCommand();
					String newMsg = event.getCommand();
					// "&7" is appended with no space and then converted, so text added after it
					// starts grey.
					newMsg += "&7";
					newMsg = newMsg.replaceAll("&", "§");
					String extraFillBan = OTM_ConfigManager.getValue("appealLinkPermBanned");
					if (extraFillBan.contains("%banreason%")) {
						extraFillBan = extraFillBan.replaceAll("&", "§");
						String reason = newMsg;
						// The reason is the text after the first two words. "ban Steve grief"
						// gives "grief§7", which goes into the placeholder; the command becomes
						// "ban Steve" plus the appeal text and ", Banned by Console".
						reason = reason.replace(newMsg.split(" ")[0] + " " + newMsg.split(" ")[1] + " ", "");
						extraFillBan = extraFillBan.replace("%banreason%", reason);
						// The first two words are taken from the unconverted command.
						event.setCommand(msg.split(" ")[0] + " " + msg.split(" ")[1] + " " + extraFillBan + ", Banned by Console");
					} else {
						// With no placeholder, the whole coloured message is followed directly by
						// the appeal text.
						event.setCommand(newMsg + OTM_ConfigManager.getValue("appealLinkPermBanned") + ", Banned by Console");
					}
					// The demote commands are dispatched before any config lists are edited.
					if (OTM_ConfigEntry.getConfig().getString("Settings.demoteOnBan").equals("true")) {
						// Only the name from the second word is used for the manudel and deop
						// commands.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "manudel " + msg.split(" ")[1]);
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "deop " + msg.split(" ")[1]);
						// Each of the eight group lists is checked before removal, so only lists
						// holding the UUID are edited.
						if (OTM_ConfigManager.getValue("ops").contains(online.getUniqueId().toString())) {
							OTM_ConfigManager.delArrayValue("ops", online.getUniqueId().toString());
						}
						if (OTM_ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(online.getUniqueId().toString())) {
							OTM_ConfigManager.delArrayValue("banMuteTempBanUnbanPardon", online.getUniqueId().toString());
						}
						if (OTM_ConfigManager.getValue("Bypass").contains(online.getUniqueId().toString())) {
							OTM_ConfigManager.delArrayValue("Bypass", online.getUniqueId().toString());
						}
						if (OTM_ConfigManager.getValue("Staff").contains(online.getUniqueId().toString())) {
							OTM_ConfigManager.delArrayValue("Staff", online.getUniqueId().toString());
						}
						if (OTM_ConfigManager.getValue("Warn").contains(online.getUniqueId().toString())) {
							OTM_ConfigManager.delArrayValue("Warn", online.getUniqueId().toString());
						}
						if (OTM_ConfigManager.getValue("caps").contains(online.getUniqueId().toString())) {
							OTM_ConfigManager.delArrayValue("caps", online.getUniqueId().toString());
						}
						if (OTM_ConfigManager.getValue("canSwear").contains(online.getUniqueId().toString())) {
							OTM_ConfigManager.delArrayValue("canSwear", online.getUniqueId().toString());
						}
						if (OTM_ConfigManager.getValue("canBuildProtected").contains(online.getUniqueId().toString())) {
							OTM_ConfigManager.delArrayValue("canBuildProtected", online.getUniqueId().toString());
						}
						// The config is saved, then reloaded, so later reads see the pruned lists.
						OTM_ConfigEntry.saveConfig();
						OTM_ConfigEntry.reloadConfig();
					}
				}
			}
		} catch (NullPointerException ex) {
			// Only NullPointerException is caught here. The failure is printed, logged to file,
			// and the command is cancelled.
			System.out.println(ChatColor.RED + "An internal error occurred while performing this command");
			OTM_LoggerManager.logToFileFromServer("Error: " + ex.toString());
			event.setCancelled(true);
		}
	}
}
