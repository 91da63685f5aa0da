/*
 * Guards player logins and sets players up once they are in. The pre-login handler runs four
 * checks in order: lockdown, duplicate session, per-UUID IP pinning and the per-IP connection
 * limit. Each check runs only while no earlier one has refused, so the first refusal sets the kick
 * reason. The join handler applies spawn and survival settings to players not on the bypass list,
 * tells bypass players about updates, logs the join, and creates or stamps the player's stored
 * record. The quit handler logs the departure.
 */
package com.evneno.listeners;

import com.evneno.functions.Functions;
import com.evneno.opentexonmod.Settings;
import com.evneno.opentexonmod.managers.ConfigManager;
import com.evneno.opentexonmod.managers.LoggerManager;
import com.evneno.opentexonmod.managers.PlayerConfigManager;
import com.evneno.opentexonmod.managers.UpdateManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinListener implements Listener {

	@EventHandler
	public void playerPreJoin(PlayerPreLoginEvent event) {

		// Reloaded first so every check below sees the config file as it is on disk at this login.
		Settings.reloadConfig();

		boolean cancel = false;
		String reason = "";

		// Keeps the text before the first colon of the host address; this same form is compared
		// with the AntiImposter entry and with online players' addresses below.
		String ip = event.getAddress().getHostAddress().toString()
				.split(":")[0];
		String name = event.getName();
		OfflinePlayer p = Bukkit.getOfflinePlayer(event.getUniqueId());

		Functions.setPlayerMotd(p, ip);

		if (cancel == false) {
			System.out.println("1");
			// Bypass is read as one string of UUIDs, so membership is a substring test; a missing
			// key yields the "Cannot find path" text, which holds no UUID.
			if (!ConfigManager.getValue("Bypass").contains(event.getUniqueId().toString())) {
				if (ConfigManager.getValue("lockdown").equals("true")) {
					cancel = true;
					reason = ConfigManager.GetMsg("lockdownReason");
				}
			}
		}

		if (cancel == false) {
			System.out.println("2");
			// Refuses a second session for a UUID that already has an online player.
			for (Player online : Bukkit.getServer().getOnlinePlayers()) {
				if (online.getUniqueId().toString()
						.equals(event.getUniqueId().toString())) {

					cancel = true;
					reason = "You are alredy logged in";
				}
			}
		}

		if (cancel == false) {
			System.out.println("3");
			System.out.println("Player " + event.getName()
					+ " Logged in with the ip "
					+ event.getAddress().getHostAddress().toString().split(":")[0]);
			

			if (Settings.getConfig().getString("AntiImposter.enabled")
					.equals("true")) {

				// Only UUIDs listed in AntiImposter.users are pinned; their login IP must equal
				// the string stored at AntiImposter.<uuid>.
				if (Settings.getConfig().getString("AntiImposter.users")
						.contains(event.getUniqueId().toString())) {
					String configIP = Settings.getConfig().getString(
							"AntiImposter." + event.getUniqueId().toString());

					if (!configIP.equals(ip)) {
						cancel = true;
						reason = "You cannot login from your ip address";
					}
				}

			}
		}

		if (cancel == false) {
			System.out.println("4");
			String maxIpConnections = Settings.getConfig().getString(
					"Settings.MaxIpConnections");
			String userIp = event.getAddress().getHostAddress().toString()
					.split(":")[0];
			int Connections = 0;

			// Counts online players whose host string, cut at any colon, equals the joining IP.
			for (Player online : Bukkit.getServer().getOnlinePlayers()) {

				String onlineIp = online.getAddress().getHostString();

				if (onlineIp.contains(":")) {
					onlineIp = online.getAddress().getHostString().split(":")[0];
				}

				if (onlineIp.equals(userIp)) {
					Connections++;
				}
			}
			if (!ConfigManager.getValue("Bypass").contains(event.getUniqueId().toString())) {
				// The limit counts existing sessions: with MaxIpConnections 2 and two players
				// online from one IP, 2 >= 2 refuses a third. A non-numeric value makes parseInt
				// throw NumberFormatException.
				if (Connections >= Integer.parseInt(maxIpConnections)) {
					cancel = true;
					reason = "Too many connections from your ip address";
				}
			}
		}
		System.out.println("5");
		if (cancel == true) {
			System.out.println("6");
			Functions.notifyStaff("Player " + name + "'s login was canceld");

			// Staff are notified first, then the login is refused with KICK_OTHER and the reason
			// from the first failed check.
			PlayerPreLoginEvent.Result result = PlayerPreLoginEvent.Result.KICK_OTHER;
			event.disallow(result, reason);
			System.out.println(reason);
		}
	}

	@EventHandler
	public void playerLeave(PlayerQuitEvent event) {
		LoggerManager.logToFile("[-]", event.getPlayer());

	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {

		if (!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
			// Spawn on Join - Config
			if (ConfigManager.getValue("spawnOnJoin").equals("true")) {
				// Dispatched with the joining player as sender, so the spawn command acts on that
				// player.
				Bukkit.dispatchCommand(event.getPlayer(), "spawn");
			}

			// Survial on Join - Config
			if (ConfigManager.getValue("gamemodeSurvivalonJoin").equals(
					"true")) {
				event.getPlayer().setGameMode(GameMode.SURVIVAL);
			}
		}
		LoggerManager.logToFile("[+]", event.getPlayer());

		// Update notices go only to UUIDs on the bypass list.
		if (ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
			if (UpdateManager.updateAvaiable) {
				event.getPlayer().sendMessage(
						ChatColor.translateAlternateColorCodes('&',
								"&7[&6EvneNoMod&7] "
										+ "&7There is an update for EvneNoMod:\nInstall it with /otm update"));
			}

		}

		if (Settings.getConfig().getString("Settings.notifyStaffOnPlayerJoin")
				.equals("true")) {

		}

		// Returning players get last_seen stamped with local time as yyyy/MM/dd HH:mm:ss; unknown
		// players get a new record instead.
		if (PlayerConfigManager.playerExist(event.getPlayer())) {
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			String time = dateFormat.format(cal.getTime());

			PlayerConfigManager.setPlayerValue("last_seen", time, event.getPlayer());
		} else {
			PlayerConfigManager.createUser(event.getPlayer());
		}
		
		if(Settings.getConfig().getString("Settings.healOnJoin").equals("true")){
			// Issued by the console sender, so the player's own permissions are not consulted for
			// the heal.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "heal " + event.getPlayer().getName());
		}
		
	}
}
