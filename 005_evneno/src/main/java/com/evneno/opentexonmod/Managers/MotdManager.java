/*
 * Answers server-list pings with a message and a player cap chosen from the config. The pinging
 * IP, with dots turned into dashes, is looked up under Players. A known IP gets the stored
 * player's name and a message picked by whitelist, lockdown and ban state; an unknown one gets the
 * newPlayer message and the default name. Placeholders and & colour codes are filled in before the
 * event is updated.
 */
package com.evneno.opentexonmod.Managers;

import com.evneno.opentexonmod.Settings;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MotdManager implements Listener{
	
	/**
	 * ip must already be in dashed form, since a dot in the key would be read as a nested config
	 * path.
	 */
	public static OfflinePlayer getPlayer(String ip) {
		return Bukkit.getOfflinePlayer(Settings.getConfig().getString("Players."+ip));
	}
	
	@EventHandler
	public void onServerPing(ServerListPingEvent e)
	{
		Settings.reloadConfig();
		String motd = "";
		String maxPlayers = Settings.getConfig().getString("Motd.maxPlayers");
		String ipAddress = e.getAddress().getHostAddress().toString().split(":")[0];
		ipAddress = ipAddress.replace(".", "-");
		String playerName = "";
		boolean whitelist = Bukkit.hasWhitelist();
		String lockdown = Settings.getConfig().getString("Settings.lockdown");
		// This is a substring test on the players entry's string form, so a stored IP that merely
		// contains this one also matches.
		if(Settings.getConfig().getString("Players.players").contains(ipAddress)) {
			OfflinePlayer p = getPlayer(ipAddress);
			playerName = p.getName();
			// Priority is whitelist first, then lockdown, then the player's ban, then the normal
			// message.
			if(whitelist == false) {
				 if(lockdown.equals("true")) {
					 motd = Settings.getConfig().getString("Motd.lockdown");
				 } else {
					 if(p.isBanned()) {
						 motd = Settings.getConfig().getString("Motd.banned");
					 } else {
						 motd = Settings.getConfig().getString("Motd.motd");
					 }
				 }
			} else {
				 motd = Settings.getConfig().getString("Motd.whitelist");
			}
			
		} else {
			motd = Settings.getConfig().getString("Motd.newPlayer");
			playerName = Settings.getConfig().getString("Motd.defaultName");
		}
		int maxPlayersInt = 0;
		// "-1" shows the server's real cap and "+1" shows one more than the online count, so 7
		// online shows 8. Any other value must parse as an int, or parseInt throws.
		if(maxPlayers.equals("-1")) {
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
		
		motd = motd.replaceAll("%player%", playerName);
		motd = motd.replaceAll("&", "§");
		motd = motd.replaceAll("%newline%", "\n");
		// Uses the first five characters of the Bukkit version string; a shorter string would make
		// substring throw.
		String version = Bukkit.getBukkitVersion().substring(0,5);
		motd = motd.replaceAll("%version%", version);
		e.setMotd(motd);
		e.setMaxPlayers(maxPlayersInt);
	}

}
