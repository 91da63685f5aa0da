/*
 * Screens console and player commands before the server runs them, applying the plugin's
 * moderation rules. Both handlers reload the settings first. Each then takes exactly one branch,
 * chosen by the lowercased command's prefix. Group membership (Bypass, Warn,
 * banMuteTempBanUnbanPardon and the addstaff groups) is decided by whether a player's UUID string
 * appears inside the group's stored value. A refused command is cancelled, rewritten to a fixed
 * notice and reported through Functions.notifyStaff. Permitted admin actions either write the
 * config through Settings and ConfigManager or are scheduled on the main thread and issued as
 * console commands.
 */
package com.evneno.listeners;

import Gravity.Updater.Updater;

import com.evneno.functions.Functions;
import com.evneno.managers.AntiAdvertiseManager;
import com.evneno.managers.AntiSpamManager;
import com.evneno.managers.CommandManager;
import com.evneno.managers.ConfigManager;
import com.evneno.managers.LoggerManager;
import com.evneno.managers.PermissionsManager;
import com.evneno.managers.UpdateManager;
import com.evneno.managers.WarningManager;
import com.evneno.opentexonmod.Main;
import com.evneno.opentexonmod.Settings;


import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

/**
 * The class keeps no fields, so every decision rests on the config read through Settings and
 * ConfigManager at the moment an event fires.
 */
@SuppressWarnings("deprecation")
public class CommandListener implements Listener {

	/**
	 * Console commands arrive without a leading slash. Matching is by prefix on the lowercased
	 * text, so for example "addstaffs ..." is also taken by the addstaff branch.
	 */
	@EventHandler
	public void onConsoleCommand(ServerCommandEvent e) {
		// Reloading on every command makes edits to the config file apply at once, at the cost of
		// a file read per command.
		Settings.reloadConfig();
		// The value is compared as text, so the key must be present and set to the exact string
		// "true" for console commands to be refused.
		if (Settings.getConfig().getString("Settings.blockConsoleCommands")
				.equals("true")) {
			// Only the first token is reported, for example "stop" from "stop now".
			Functions.notifyStaff("Console was denied access of the command /"
					+ e.getCommand().split(" ")[0]);
			// The command text is overwritten before cancelling, so any later listener sees the
			// notice instead of the original command.
			e.setCommand("Message/Command contined an blocked cmd");
			e.setCancelled(true);
		} else {
			// Because this copy is lowercased, the player and group names parsed from it below are
			// lowercase too.
			String command = e.getCommand().toLowerCase();

			if (command.startsWith("addstaff")) {
				String args = command;

				// At least three non-empty tokens are required. "addstaff steve" has two tokens,
				// and "addstaff  steve staff" (double space) splits into "addstaff", "", "steve",
				// "staff", so both report a syntax error.
				if (args.split(" ").length < 3
						|| args.split(" ")[2].equals("")
						|| args.split(" ")[1].equals("")) {
					System.out.println(ConfigManager.GetMsg("syntaxError"));
				} else {
					String getGroup = args.split(" ")[2];
					String getPlayer = args.split(" ")[1];
					String uuid = ConfigManager.getUUIDofStringPlayer(getPlayer);

					// The group must already exist as a key under "Settings.", otherwise
					// configNull is printed and nothing is written.
					if (Settings.getConfig().getString("Settings." + getGroup) == null) {
						System.out.println(ConfigManager.GetMsg("configNull"));
					} else {
						if (ConfigManager.playerExist(getPlayer)) {
							// contains is a substring test on the group's stored value, which is
							// how membership is checked throughout this class.
							if (ConfigManager.getValue(getGroup).contains(uuid)) {
								System.out
										.println(ConfigManager
												.GetMsg("playerExists"));
							} else {
								// The UUID, not the name, is stored, so membership follows the
								// player across name changes.
								ConfigManager.setArrayValue(getGroup, uuid);
								System.out.println(ConfigManager
										.GetMsg("configUpdated"));
							}
						} else {
							System.out.println(ConfigManager
									.GetMsg("nullPlayer"));
						}
					}
				}
				// The command is cancelled on every path so the server does not also try to run it
				// as an unknown command.
				e.setCancelled(true);
			} else if (command.startsWith("delstaff")) {
				String args = command;

				if (args.split(" ").length < 3
						|| args.split(" ")[2].equals("")
						|| args.split(" ")[1].equals("")) {
					System.out.println(ConfigManager.GetMsg("syntaxError"));
				} else {
					String getGroup = args.split(" ")[2];
					String getPlayer = args.split(" ")[1];
					String uuid = ConfigManager.getUUIDofStringPlayer(getPlayer);

					if (Settings.getConfig().getString("Settings." + getGroup) == null) {
						System.out.println(ConfigManager.GetMsg("configNull"));
					} else {
						if (ConfigManager.playerExist(getPlayer)) {
							// Only a UUID already in the group is removed. Otherwise nullPlayer is
							// printed, the same message as for an unknown player.
							if (ConfigManager.getValue(getGroup).contains(uuid)) {
								ConfigManager.delArrayValue(getGroup, uuid);
								System.out.println(ConfigManager
										.GetMsg("configUpdated"));
							} else {
								System.out.println(ConfigManager
										.GetMsg("nullPlayer"));
							}
						} else {
							System.out.println(ConfigManager
									.GetMsg("nullPlayer"));
						}
					}
				}
				e.setCancelled(true);
			} else if (command.startsWith("lockdown")) {

				// Acts as a toggle: if lockdown is currently "false" it is switched on with a
				// reason, and any other value switches it off.
				if (ConfigManager.getValue("lockdown").equals("false")) {
					String reason = command;

					// Exactly "/lockdown" keeps the previously stored reason. Otherwise the
					// "/lockdown " prefix is stripped and the remainder becomes the new reason.
					if (reason.equals("/lockdown")) {
						reason = Settings.getConfig().getString(
								"Settings.lockdownReason");
					} else {
						reason = reason.replace("/lockdown ", "");
					}

					// Both keys are written, then saved and reloaded, so the file and the
					// in-memory config agree for the next ConfigManager read.
					Settings.getConfig().set("Settings.lockdownReason", reason);
					Settings.getConfig().set("Settings.lockdown", "true");
					Settings.saveConfig();
					Settings.reloadConfig();
					System.out.println(ConfigManager.GetMsg("configUpdated"));
				} else {
					Settings.getConfig().set("Settings.lockdown", "false");
					Settings.saveConfig();
					Settings.reloadConfig();
					System.out.println(ConfigManager.GetMsg("configUpdated"));
				}
				e.setCancelled(true);
			} else if (command.startsWith("otm restart")) {
				// The work is deferred to a main-thread task, so the broadcast and the delayed
				// stop run outside the event call.
				Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
					public void run() {

						// restartTime is an integer count of seconds converted to ticks at 20 per
						// second, so 30 gives a 600-tick delay. A non-integer value makes parseInt
						// throw inside the task.
						int time = Integer.parseInt(Settings.getConfig()
								.getString("Settings.restartTime"));
						String restartMsg = ConfigManager
								.GetMsg("restartMsg");

						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"broadcast " + restartMsg);
						Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
							public void run() {
								// save-all is issued before stop so world data is written before
								// shutdown.
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
										"save-all");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
										"stop");
							}
						}, time * 20L);

					}
				});
				e.setCancelled(true);

			} else if (command.startsWith("uuid")) {
				// Only online players are searched, and the name comparison ignores case. If a
				// match is found, the variable is reused to hold the UUID for printing.
				String player = command;
				player = player.replace("uuid ", "");
				boolean foundPlayer = false;
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					if (p.getName().toLowerCase()
							.equals(player.toLowerCase())) {
						foundPlayer = true;
						player = p.getUniqueId().toString();
					}
				}
				if (foundPlayer)
					System.out.println(ConfigManager.GetMsg("chatPrefix")
							+ player);
				else
					System.out.println(ConfigManager.GetMsg("nullPlayer"));
				e.setCancelled(true);
			} else if (command.startsWith("ban ") || command.startsWith("tempban ")) {
				if (Settings.getConfig().getString("Settings.demoteOnBan").equals("true")) {
					// The second token is taken as the target, for example "steve" from "ban steve
					// griefing", and is passed to both manudel and deop.
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "manudel "
							+ command.split(" ")[1]);
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "deop "
							+ command.split(" ")[1]);
				}
				// The appeal text and "Banned by console" are appended directly to the
				// original-case command. For "ban steve griefing" the result is "ban steve
				// griefing" + appealLink + ", Banned by console".
				e.setCommand(e.getCommand()
						+ ConfigManager.getValue("appealLink")
						+ ", Banned by console");
			}
		}
	}

	/**
	 * Handles every player command. Logging and command spy run before any check, so refused
	 * commands are recorded too.
	 */
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		Settings.reloadConfig();
		LoggerManager.logToFile(e.getMessage(), e.getPlayer());

		// The message is lowercased once and declared final so the scheduled Runnables below can
		// read it.
		final String msg = e.getMessage().toLowerCase();

		Functions.commandSpy(msg, e.getPlayer());

		boolean cancel = false;
		String Cancelreason = "";

		// The spam check gets the original-case message. Bypass members still pass through it but
		// have the cancellation cleared just below.
		if (AntiSpamManager.isRepeatSpam(e.getMessage(), e.getPlayer())) {
			cancel = true;
			Cancelreason = ConfigManager.GetMsg("onRepeat");
		}

		if (ConfigManager.getValue("Bypass").contains(
				e.getPlayer().getUniqueId().toString()))
			cancel = false;

		if (cancel) {
			Functions.notifyStaff("Player " + e.getPlayer().getName()
					+ " was spamming commands");
			e.setMessage("Message/Command was a repeat of the last message");
			e.getPlayer().sendMessage(Cancelreason);
			e.setCancelled(true);
		} else if (msg.startsWith("/mute ") || msg.startsWith("/ban ")
				|| msg.startsWith("/tempban ") || msg.startsWith("/banip ") || msg.startsWith("/pardon ") || msg.startsWith("/unban")) {
			// Allowed for Bypass members and for members of the banMuteTempBanUnbanPardon group.
			// Everyone else is refused.
			if (ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())
					|| ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(
							e.getPlayer().getUniqueId().toString())) {
				
				// The "/ban" prefix also covers "/banip". Allowed /mute, /pardon and /unban
				// commands run unchanged.
				if(e.getMessage().toLowerCase().startsWith("/ban") || e.getMessage().toLowerCase().startsWith("/tempban") || e.getMessage().toLowerCase().startsWith("/banip")) {
					// As in the console branch, the appeal text and the sender's name are appended
					// so they become part of the ban reason.
					e.setMessage(e.getMessage() + ConfigManager.getValue("appealLink") + ", Banned by " + e.getPlayer().getName());
					
					if(Settings.getConfig().getString("Settings.demoteOnBan").equals("true")) {
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "manudel " + msg.split(" ")[1]);
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "deop " + msg.split(" ")[1]);
					}
				}
				
			} else {
				e.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setMessage("Message/Command contined an blocked cmd");
				e.setCancelled(true);
			}
		} else if (msg.equalsIgnoreCase("/apply")) {
			e.getPlayer().sendMessage(ConfigManager.GetMsg("applyLink"));
			e.setCancelled(true);
		} else if (msg.equalsIgnoreCase("/?")) {
			// Bypass members fall through uncancelled and get the server's own "/?" output.
			if (!ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())) {
				e.getPlayer().sendMessage(
						ConfigManager.GetMsg("bannedCommandMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setMessage("Message/Command contined an blocked cmd");
				e.setCancelled(true);
			}
		} else if (msg.startsWith("/help")) {
			// Others get the configured help text instead of the server's. Bypass members see the
			// normal help.
			if (!ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())) {
				e.getPlayer().sendMessage(ConfigManager.GetMsg("customHelp"));
				e.setCancelled(true);
			}
		} else if (msg.startsWith("/otm restart")) {

			// Same delayed restart as the console branch, limited to Bypass members.
			if (!ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())) {
				e.getPlayer()
						.sendMessage(
								ConfigManager.GetMsg("bannedCommandMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setMessage("Message/Command contined an blocked cmd");
				e.setCancelled(true);
			} else {
				Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
					public void run() {

						int time = Integer.parseInt(Settings.getConfig()
								.getString("Settings.restartTime"));
						String restartMsg = ConfigManager
								.GetMsg("restartMsg");

						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"broadcast " + restartMsg);
						Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
							public void run() {
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
										"save-all");
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
										"stop");
							}
						}, time * 20L);

					}
				});
				e.setCancelled(true);
			}

		} else if (msg.startsWith("/vote")) {
			e.getPlayer().sendMessage(ConfigManager.GetMsg("voteMsg"));
			e.setCancelled(true);
		} else if (msg.startsWith("/otm clear nk ")) {
			if (!ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())) {
				e.getPlayer().sendMessage(
						ConfigManager.GetMsg("bannedCommandMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setMessage("Message/Command contined an blocked cmd");
				e.setCancelled(true);
			} else {
				final Player sender = e.getPlayer();
				Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
					public void run() {
						// The fourth token is the target, already lowercased. "/otm clear nk
						// Steve" dispatches "nick steve steve".
						String player = msg.split(" ")[3];

						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								"nick " + player + " " + player);
						sender.sendMessage(ConfigManager
								.GetMsg("playerNKCleard"));

					}
				});
			}
			// Cancelled whether or not the sender had Bypass.
			e.setCancelled(true);
		} else if (msg.startsWith("/otm purge")) {
			// Only the exact "/otm purge nk" runs the nickname reset. Any other "/otm purge ..."
			// runs the custom command template further down.
			if (msg.equals("/otm purge nk")) {

				if (!ConfigManager.getValue("Bypass").contains(
						e.getPlayer().getUniqueId().toString())) {
					e.getPlayer().sendMessage(
							ConfigManager.GetMsg("bannedCommandMsg"));
					Functions.notifyStaff("Player " + e.getPlayer().getName()
							+ " tried to use a blocked command");
					e.setMessage("Message/Command contined an blocked cmd");
					e.setCancelled(true);
				} else {
					final Player sender = e.getPlayer();
					Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
						public void run() {
							// Offline players are processed first and online players second. Each
							// player gets a progress message to the sender and a "nick <name>
							// <name>" console command.
							for (OfflinePlayer p : Bukkit.getServer()
									.getOfflinePlayers()) {
								String name = ConfigManager
										.GetMsg("playersNKCleard");

								name = name.replace("%player%", p.getName());
								sender.sendMessage(name);
								Bukkit.dispatchCommand(
										Bukkit.getConsoleSender(), "nick " + p.getName().toString()
												+ " " + p.getName());
							}
							for (Player p : Bukkit.getServer()
									.getOnlinePlayers()) {
								String name = ConfigManager
										.GetMsg("playersNKCleard");

								name = name.replace("%player%", p.getName());
								sender.sendMessage(name);
								Bukkit.dispatchCommand(
										Bukkit.getConsoleSender(), "nick " + p.getName().toString()
												+ " " + p.getName());
							}
						}
					});
				}
				e.setCancelled(true);
			} else {
				if (!ConfigManager.getValue("Bypass").contains(
						e.getPlayer().getUniqueId().toString())) {
					e.getPlayer().sendMessage(
							ConfigManager.GetMsg("bannedCommandMsg"));
					Functions.notifyStaff("Player " + e.getPlayer().getName()
							+ " tried to use a blocked command");
					e.setMessage("Message/Command contined an blocked cmd");
					e.setCancelled(true);
				} else {
					final Player sender = e.getPlayer();
Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
						public void run() {
							for (OfflinePlayer p : Bukkit.getServer()
									.getOfflinePlayers()) {
								String name = ConfigManager.GetMsg("purging");

								name = name.replace("%player%", p.getName());
								sender.sendMessage(name);

								// The first two tokens and their space are removed, and %player%
								// is filled in per player. "/otm purge eco reset %player%" becomes
								// "eco reset steve" for steve.
								String purge = msg;
								String remove = msg.split(" ")[0] + " "
										+ msg.split(" ")[1] + " ";
								purge = purge.replace(remove, "");

								purge = purge.replace("%player%", p.getName());
								Bukkit.dispatchCommand(
										Bukkit.getConsoleSender(), purge);
							}
							for (Player p : Bukkit.getServer()
									.getOnlinePlayers()) {

								String name = ConfigManager.GetMsg("purging");

								name = name.replace("%player%", p.getName());
								sender.sendMessage(name);

								String purge = msg;
								String remove = msg.split(" ")[0] + " "
										+ msg.split(" ")[1] + " ";
								purge = purge.replace(remove, "");

								purge = purge.replace("%player%", p.getName());
								Bukkit.dispatchCommand(
										Bukkit.getConsoleSender(), purge);
							}
						}
					});
				}
				e.setCancelled(true);

			}
		} else if (msg.startsWith("/lockdown")) {

			if (!ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())) {
				e.getPlayer().sendMessage(
						ConfigManager.GetMsg("bannedCommandMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setMessage("Message/Command contined an blocked cmd");
				e.setCancelled(true);
			} else if (ConfigManager.getValue("lockdown").equals("false")) {
				// The original-case message is used, so the reason keeps its capitals. "/lockdown
				// Server maintenance" stores "Server maintenance".
				String reason = e.getMessage();

				if (reason.equals("/lockdown")) {
					reason = Settings.getConfig().getString(
							"Settings.lockdownReason");
				} else {
					reason = reason.replace("/lockdown ", "");
				}

				Settings.getConfig().set("Settings.lockdownReason", reason);
				Settings.getConfig().set("Settings.lockdown", "true");
				Settings.saveConfig();
				Settings.reloadConfig();
				e.getPlayer().sendMessage(
						ConfigManager.GetMsg("configUpdated"));
			} else {
				Settings.getConfig().set("Settings.lockdown", "false");
				Settings.saveConfig();
				Settings.reloadConfig();
				e.getPlayer().sendMessage(
						ConfigManager.GetMsg("configUpdated"));
			}
			e.setCancelled(true);
		} else if (msg.equals("/otm update")) {
			if (!ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())) {
				e.getPlayer().sendMessage(
						ConfigManager.GetMsg("bannedCommandMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setMessage("Message/Command contined an blocked cmd");
				e.setCancelled(true);
			} else {
				// The download starts only when UpdateManager has flagged an update. Otherwise the
				// Updater.nullUpdate text is sent with & colour codes translated.
				if (UpdateManager.updateAvaiable)
					new Updater(Main.plugin, UpdateManager.projectID,
							Main.pluginFile, Updater.UpdateType.NO_VERSION_CHECK, true);
				else
					e.getPlayer()
							.sendMessage(
									ChatColor.translateAlternateColorCodes(
											'&',
											Settings.getConfig().getString(
													"Updater.nullUpdate")));
			}
			e.setCancelled(true);
		} else if (msg.startsWith("/warn")) {
			// Reads the Warn and Bypass entries directly from Settings, not through ConfigManager.
			// Members of either group may warn.
			if (!Settings.getConfig().getString("Settings.Warn")
					.contains(e.getPlayer().getUniqueId().toString())
					&& !Settings
							.getConfig()
							.getString("Settings.Bypass")
							.contains(
									e.getPlayer().getUniqueId().toString())) {
				e.getPlayer().sendMessage(
						ConfigManager.GetMsg("bannedCommandMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setMessage("Message/Command contined an blocked cmd");
				e.setCancelled(true);
			} else {
				WarningManager.warnPlayer(e.getPlayer(), e.getMessage()
						.toLowerCase());

				e.getPlayer().sendMessage(ConfigManager.GetMsg("onWarnMsg"));
				e.setCancelled(true);
			}
		}

		else if (msg.startsWith("/setoption")) {
			// The message is handed to PermissionsManager with its original case. Any answer other
			// than "accepted" replaces the message text, and the command is cancelled either way.
			String getPerm = PermissionsManager.setOption(e.getPlayer(),
					e.getMessage());

			if (!getPerm.equalsIgnoreCase("accepted")) {
				e.setMessage(getPerm);
			}

			e.setCancelled(true);
		} else if (msg.startsWith("/delstaff")) {
			String getPerm = PermissionsManager.delStaff(e.getPlayer(),
					e.getMessage());

			if (!getPerm.equalsIgnoreCase("accepted")) {
				e.setMessage(getPerm);
			}

			e.setCancelled(true);
		} else if (msg.startsWith("/addstaff")) {
			String getPerm = PermissionsManager.addStaff(e.getPlayer(),
					e.getMessage());

			if (!getPerm.equalsIgnoreCase("accepted")) {
				e.setMessage(getPerm);
			}

			e.setCancelled(true);
		} else if(msg.equals("/pl") || msg.equals("/plugins") || msg.startsWith("/pl ") || msg.startsWith("/plugins ")) {
			if(!ConfigManager.getValue("Bypass").contains(e.getPlayer().getUniqueId().toString())) {
				e.getPlayer().sendMessage(ConfigManager.GetMsg("customPlMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setCancelled(true);
			}
		} else if (msg.startsWith("/uuid")) {
			if (ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())) {
				String player = msg;
				player = player.replace("/uuid ", "");
				boolean foundPlayer = false;
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					if (p.getName().toLowerCase()
							.equals(player.toLowerCase())) {
						foundPlayer = true;
						player = p.getUniqueId().toString();
					}
				}
				if (foundPlayer)
					e.getPlayer().sendMessage(
							ConfigManager.GetMsg("chatPrefix") + player);
				else
					e.getPlayer().sendMessage(
							ConfigManager.GetMsg("nullPlayer"));
				e.setCancelled(true);
			} else {
				e.getPlayer().sendMessage(
						ConfigManager.GetMsg("bannedCommandMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setMessage("Message/Command contined an blocked cmd");
				e.setCancelled(true);
			}
		} else if (msg.equals("/otm help")) {
			// The help text is built before the permission check but sent only to Bypass members.
			String helpMsg = ChatColor
					.translateAlternateColorCodes(
							'&',
							"&6Commands for "
									+ Main.PluginName
									+ ":\n"
									+ "&a/setoption option value\n"
									+ "&a/delstaff player group\n"
									+ "&a/addstaff player group\n"
									+ "&a/otm purge nk\n"
									+ "&a/otm clear nk player\n"
									+ "&a/otm purge command\n"
									+ "&a/otm restart\n"
									+ "&a/lockdown reason\n"
									+ "&a/warn player\n"
									+ "&6Groups people can be added to:\n"
									+ "caps - Ability to use CAPS in the chat\n"
									+ "ops - People who are op\n"
									+ "Warn - Can use the /warn command\n"
									+ "Staff - Gets messages from EvneNoMod\n"
									+ "Bypass - Full bypass\n"
									+ "banMuteTempBanUnbanPardon - Can use  /ban /tempban etc"
									+ "\nPlugin made by: Jane Doe\n"
									+ "Plugin Version: &a"
									+ Main.PluginVersion
									+ "\n"
									+ "&6Config Version: &a"
									+ Main.ConfigVersion
									+ "\n"
									+ "&6Project page and more info: &ahttp://dev.bukkit.org/bukkit-plugins/opentexonmod/\n"
									+ "&6Metrics page: &ahttp://metrics.griefcraft.com/plugin/EvneNoMod");

			if (ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())) {
				e.getPlayer().sendMessage(helpMsg);
				e.setCancelled(true);
			} else {
				e.getPlayer().sendMessage(
						ConfigManager.GetMsg("bannedCommandMsg"));
				Functions.notifyStaff("Player " + e.getPlayer().getName()
						+ " tried to use a blocked command");
				e.setMessage("Message/Command contined an blocked cmd");
				e.setCancelled(true);
			}
		} else {
			if (!ConfigManager.getValue("Bypass").contains(
					e.getPlayer().getUniqueId().toString())) {
				// Any command starting with "/e" is refused unless it starts with "/enchant" or
				// "/eco". "/essentials" is refused, "/eco give" is not.
				if (e.getMessage().toLowerCase().startsWith("/e")
						&& !e.getMessage().toLowerCase().startsWith("/enchant")
						&& !e.getMessage().toLowerCase().startsWith("/eco")) {
					e.getPlayer().sendMessage(
							ConfigManager.GetMsg("bannedCommandMsg"));
					Functions.notifyStaff("Player " + e.getPlayer().getName()
							+ " tried to use a blocked command");
					e.setMessage("Message/Command contined an blocked cmd");
					e.setCancelled(true);
					// Returning here skips the advertising and blocked-list checks, since the
					// command is already refused.
					return;
				}

				if (!AntiAdvertiseManager.isAdvertaise(e.getMessage()
						.toLowerCase(), e.getPlayer())) {
					// Every slash is removed, not only the leading one: "//wand" becomes "wand"
					// and "/tp a b" becomes "tp a b".
					String message = e.getMessage().toLowerCase();
					message = message.replace("//", "");
					message = message.replace("/", "");

					// The list is stored as one string such as "[op, stop]". Splitting on ", " and
					// stripping brackets, commas and spaces yields "op" and "stop".
					String blocked_cmds = Settings.getConfig().getString(
							"BlockedCmds.blockedCmds");
					boolean blocked = false;
					for (String word : blocked_cmds.split(", ")) {
						word = word.replace("[", "");
						word = word.replace("]", "");
						word = word.replace(",", "");
						word = word.replace(" ", "");

						// Only the first word of the command is compared, and the loop keeps going
						// after a match without changing the outcome.
						if (word.equals(message.toLowerCase().split(" ")[0]))
							blocked = true;
					}

					if (blocked) {
						e.getPlayer()
								.sendMessage(
										ConfigManager.GetMsg("bannedCommandMsg"));
						Functions.notifyStaff("Player "
								+ e.getPlayer().getName()
								+ " tried to use a blocked command");
						e.setMessage("Message/Command contined an blocked cmd");
						e.setCancelled(true);
					} else {

						// If CommandManager.extendVanilla handles the command itself, it is
						// cancelled here so the server does not run it too.
						if (CommandManager.extendVanilla(e.getPlayer(),
								e.getMessage())) {
							e.setCancelled(true);
							return;
						}

						// The cancel flag is set from Functions.getUnknownCommand's result, so a
						// recognised command proceeds normally.
						e.setCancelled(Functions.getUnknownCommand(
								e.getMessage().toLowerCase(), e.getPlayer()));
					}
				} else {
					e.getPlayer().sendMessage(
							ConfigManager.GetMsg("advertiseMsg"));
					Functions.notifyStaff("Player " + e.getPlayer().getName()
							+ " Advertised and got warned");
					e.setMessage("Message/Command contined an advertise");
					e.setCancelled(true);
				}
			} else {

				// Bypass members skip the "/e", advertising and blocked-list checks but still go
				// through vanilla extension and the unknown-command handling.
				if (CommandManager.extendVanilla(e.getPlayer(), e.getMessage())) {
					e.setCancelled(true);
					return;
				}

				e.setCancelled(Functions.getUnknownCommand(e.getMessage()
						.toLowerCase(), e.getPlayer()));
			}
		}
	}
}
