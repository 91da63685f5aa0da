/*
 * Builds the server-list MOTD for each pinging address. The address, with dots changed to dashes,
 * is looked up in the player config's Motd.players text. Known addresses get a lockdown, banned,
 * whitelist or normal message and the stored player's name; unknown ones get the newPlayer message
 * and a default name. Placeholders and colour codes are then filled in, and the max-player figure
 * is set from Motd.maxPlayers.
 */
package com.evneno.opentexonmod.managers;

import com.evneno.opentexonmod.Settings;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MotdManager implements Listener {
	/**
	 * Expects the dashed address form and resolves the name stored at Motd.<address> to an offline
	 * player.
	 */
	public static OfflinePlayer getPlayer(String ip) {

		return Bukkit.getServer().getOfflinePlayer(
				PlayerConfigManager.getConfig().getString("Motd." + ip));
	}

	@EventHandler
	public void onServerPing(ServerListPingEvent e) {
		
		// The player config is reloaded on each ping; lockdown is read from Settings without a
		// reload.
		PlayerConfigManager.reloadConfig();
		
		String motd = "";
		String maxPlayers = PlayerConfigManager.getConfig().getString(
				"Motd.maxPlayers");

		String ipAddress = e.getAddress().getHostAddress().toString().split(":")[0];
		// Dots are path separators in config keys, so the address is looked up in dashed form.
		ipAddress = ipAddress.replace(".", "-");

		String playerName = "";

		boolean whitelist = Bukkit.getServer().hasWhitelist();
		String lockdown = Settings.getConfig().getString("Settings.lockdown");

		if (PlayerConfigManager.getConfig().getString("Motd.players").contains(ipAddress)) {
			OfflinePlayer p = getPlayer(ipAddress);
			playerName = p.getName();

			// Whitelist takes precedence over lockdown, and lockdown over the banned check.
			if (!whitelist) {
				if (lockdown.equals("true")) {
					motd = PlayerConfigManager.getConfig().getString("Motd.lockdown");
				} else {
					if (p.isBanned()) {
						motd = PlayerConfigManager.getConfig().getString("Motd.banned");

					} else {
						motd = PlayerConfigManager.getConfig().getString("Motd.motd");

					}
				}
			} else {
				motd = PlayerConfigManager.getConfig().getString("Motd.whitelist");

			}
		} else {
			motd = PlayerConfigManager.getConfig().getString("Motd.newPlayer");
			playerName = PlayerConfigManager.getConfig().getString("Motd.defaultName");

		}

		int maxPlayersInt = 0;
		// "-1" uses the server's configured maximum and "+1" shows one more than the online count
		// (3 online gives 4); anything else must parse as an int.
		if (maxPlayers.equals("-1")) {
			maxPlayersInt = Bukkit.getMaxPlayers();
		} else if(maxPlayers.equalsIgnoreCase("+1")) {
			int Players = 0;

			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				Players++;
			}
			Players++;
			maxPlayersInt = Players;
		} else {
			maxPlayersInt = Integer.parseInt(maxPlayers);
		}

		// replacing the placeholders and color codes
		motd = motd.replaceAll("%player%", playerName);
		// & becomes the section sign, the colour-code prefix the client reads.
		motd = motd.replaceAll("&", "§");
		motd = motd.replaceAll("%newline%", "\n");

		// Takes the first five characters of the Bukkit version string; a shorter string would
		// make substring throw.
		String version = Bukkit.getBukkitVersion().substring(0, 5);
		
		// filling in the version
		motd = motd.replaceAll("%version%", version);
		
		// setting the motd
		e.setMotd(motd);
		e.setMaxPlayers(maxPlayersInt);
	}
}
