/*
 * Answers server-list pings with a custom MOTD and player cap when Settings.customMotd is "true".
 * The pinging address is turned into a config key and looked up in the per-player config. Known
 * addresses get a message picked by whitelist, lockdown and ban state; unknown ones get a
 * new-player message. Placeholders and colour codes are filled in before the text is returned.
 */
package com.evneno.managers;

import com.evneno.opentexonmod.Settings;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MotdManager implements Listener {

	/**
	 * Looks up the player stored under Motd.<key> for this address key and resolves it to an
	 * OfflinePlayer through the server.
	 */
	public static OfflinePlayer getPlayer(String ip) {
		return (Bukkit.getServer().getOfflinePlayer(PlayerConfigManager.getConfig().getString("Motd." + ip)));
	}

	/**
	 * Builds the MOTD shown to the given ip address
	 */
	public static String getMotd(String ipAddress)
	{
		// Reloaded on every ping, so MOTD edits show up without a restart.
		PlayerConfigManager.reloadConfig();
		String motd = "";
		String playerName = "";
		boolean whitelist = Bukkit.getServer().hasWhitelist();
		String lockdown = Settings.getConfig().getString("Settings.lockdown");
		// The address must be an entry of the stored list.
		if (PlayerConfigManager.getConfig().getStringList("Motd.players").contains(ipAddress))
		{
			OfflinePlayer p = getPlayer(ipAddress);
			playerName = p.getName();
			// Precedence is whitelist first, then lockdown, then banned, then the normal MOTD. For
			// example, with the whitelist on, a banned player still sees the whitelist text.
			if (!whitelist)
			{
				if (lockdown.equals("true"))
				{
					motd = PlayerConfigManager.getConfig().getString("Motd.lockdown");
				}
				else if (p.isBanned())
				{
					motd = PlayerConfigManager.getConfig().getString("Motd.banned");
				}
				else
				{
					motd = PlayerConfigManager.getConfig().getString("Motd.motd");
				}
			}
			else
			{
				motd = PlayerConfigManager.getConfig().getString("Motd.whitelist");
			}
		}
		else
		{
			// An unknown address has no stored player, so the configured default name fills
			// %player%.
			motd = PlayerConfigManager.getConfig().getString("Motd.newPlayer");
			playerName = PlayerConfigManager.getConfig().getString("Motd.defaultName");
		}
		// %player% is replaced before '&' becomes the colour prefix, so any '&' inside a player
		// name is turned into a colour code too.
		motd = motd.replaceAll("%player%", playerName);
		motd = motd.replaceAll("&", "§");
		motd = motd.replaceAll("%newline%", "\n");

		// Takes only the first five characters of the Bukkit version string for %version%.
		String version = Bukkit.getBukkitVersion().substring(0, 5);
		motd = motd.replaceAll("%version%", version);

		return motd;
	}	
	public static int getMaxPlayers() {
		String maxPlayers = PlayerConfigManager.getConfig().getString("Motd.maxPlayers");
		int maxPlayersInt = 0;
		// The value "-1" uses the server's real limit. "+1" reports one more than the number
		// currently online; for example, 3 online gives 4. Any other value is parsed as a number.
		if (maxPlayers.equals("-1")) {
			maxPlayersInt = Bukkit.getMaxPlayers();
		} else if (maxPlayers.equalsIgnoreCase("+1")) {
			int Players = 0;
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				Players++;
			}
			Players++;
			maxPlayersInt = Players;
		} else {
			maxPlayersInt = Integer.parseInt(maxPlayers);
		}
		return maxPlayersInt;
	}

	@EventHandler
	public void onServerPing(ServerListPingEvent e)
	{
		if (Settings.getConfig().getString("Settings.customMotd").equals("true"))
		{
			String ipAddress = e.getAddress().getHostAddress().toString().split(":")[0];
			ipAddress = ipAddress.replace(".", "-");
			e.setMotd(getMotd(ipAddress));
			e.setMaxPlayers(getMaxPlayers());
		}
	}

}
