/*
 * Screens and greets players around login. playerPreJoin runs four checks in order: lockdown,
 * duplicate UUID, per-UUID IP pinning and a per-IP connection limit. Each check runs only while no
 * earlier one has refused the login, which is then disallowed with the first failing reason, and a
 * banned player who passes is only reported and logged. onPlayerJoin bumps the statistics counter,
 * records MOTD and IP data, reports shared-IP logins through notifyStaffForMultipleLogins, and
 * applies console-run join commands and custom messages, while playerLeave logs the quit and sends
 * the custom message. A UUID found in the "Bypass" value skips the lockdown check, the connection
 * limit and the join commands.
 */
package com.evneno.listeners;

import com.evneno.config.OTM_IPConfig;
import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_LoggerManager;
import com.evneno.managers.OTM_StatisticsManager;
import com.evneno.managers.OTM_UpdateManager;
import com.evneno.motd.OTM_MotdConfigManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class OTM_JoinListener implements Listener {
	
	public static void notifyStaffForMultipleLogins(String ip, String pname) {
		int Connections = 0;
		// "null" marks that no name has been collected yet; the joining name is appended only at
		// the end.
		String names = "null";
		// Starting at 1 for the joining player means the "> 1" test requires at least one other
		// match.
		Connections++;
		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			String onlineIp = online.getAddress().getHostString();
			if(onlineIp.contains(":")) {
				onlineIp = online.getAddress().getHostString().split(":")[0];
			}
			if(!online.equals(ip)) {
				if(onlineIp.equals(ip)) {
					if(!(online.getName()).equals(pname)) {
						Connections++;
						if(names=="null") {
							names = online.getName();
						}else {
							names = names + ", " + online.getName();
						}
					}
				}
			}
		}
		if(Connections > 1) {
			names = names + ", " + pname;
			String msg = OTM_ConfigManager.GetMsg("multipleAccountsLogin");
			msg = msg.replace("%player%", names);
			OTM_Functions.notifyStaff(msg);
		}
	}
	
	/**
	 * Every check is guarded by !cancel, so the kick reason is always that of the first failing
	 * check. Bypass skips the lockdown and connection-limit checks but not the duplicate-UUID or
	 * imposter checks.
	 */
	@EventHandler
	public void playerPreJoin(PlayerPreLoginEvent event) {
		OTM_ConfigEntry.reloadConfig();
		boolean cancel = false;
		String reason = "";

		String ip = event.getAddress().getHostAddress().split(":")[0];
		String name = event.getName();
		OfflinePlayer p = Bukkit.getServer().getOfflinePlayer(name);
		
		// The Bypass test is a substring match on the stored value, and it governs only the
		// lockdown check nested under it.
		if(!OTM_ConfigManager.getValue("Bypass").contains(event.getUniqueId().toString()))
			if(OTM_ConfigManager.getValue("lockdown").equals("true")) {
				cancel=true;
				reason = OTM_ConfigManager.GetMsg("lockdownReason");
			}
			
		if(!cancel) {
			for(Player online : Bukkit.getServer().getOnlinePlayers()) {
				// Refuses a second session for a UUID that is already online.
				if(online.getUniqueId().toString().equals(event.getUniqueId().toString())) {
					cancel = true;
					reason = OTM_ConfigEntry.getConfig().getString("Settings.alredyLoggedIn").replace("&", "§");
				}
			}
		}
		
		// AntiImposter pins listed UUIDs to one stored IP, and a login from any other address is
		// refused; the users value is matched as a substring.
		if(!cancel)
			if(OTM_ConfigEntry.getConfig().getString("AntiImposter.enabled").equals("true"))
				if(OTM_ConfigEntry.getConfig().getString("AntiImposter.users").contains(event.getUniqueId().toString())) {
					String configIP = OTM_ConfigEntry.getConfig().getString("AntiImposter."+event.getUniqueId().toString());
					if(!configIP.equals(ip)) {
						cancel = true;
						reason = OTM_ConfigEntry.getConfig().getString("Settings.imposterKickMsg").replace("&", "§");
					}
				}
		
		if(!cancel) {
			// The joining player is not online yet, so the count covers only existing sessions.
			// With a limit of 2 and 2 online, a third is refused. A non-numeric limit makes
			// parseInt throw.
			String maxIpConnections = OTM_ConfigEntry.getConfig().getString("Settings.MaxIpConnections");
			String userIp = event.getAddress().getHostAddress().split(":")[0];
			int Connections = 0;
			for (Player online : Bukkit.getServer().getOnlinePlayers()) {
				String onlineIp = online.getAddress().getHostString();
				if(onlineIp.contains(":")) {
					onlineIp = online.getAddress().getHostString().split(":")[0];
				}
				if(onlineIp.equals(userIp))
					Connections++;
			}
			if(!OTM_ConfigManager.getValue("Bypass").contains(event.getUniqueId().toString())) {
				if(Connections>=Integer.parseInt(maxIpConnections)) {
					cancel = true;
					reason = OTM_ConfigEntry.getConfig().getString("Settings.tooManyConnections").replace("&", "§");
				}
			}
		}
		
		// Refused logins are disallowed with KICK_OTHER and staff are told; for a banned player
		// this method only sends a notice and writes a log line, without disallowing the login.
		if(cancel) {
			OTM_Functions.notifyStaff("Player "+ name +"'s login was canceld");
			event.disallow(PlayerPreLoginEvent.Result.KICK_OTHER, reason);
		}else {
			if(p.isBanned()) {
				if(OTM_ConfigEntry.getConfig().getString("Settings.notifyIfBannedonJoin").equals("true")) {
					OTM_Functions.notifyStaff("Player "+ name +" tried to join but is banned");
				}
				OTM_LoggerManager.logToFileFromServer("Player "+ p.getName() +" tried to join but is banned");
			}
		}
	}
	
	/**
	 * Logs the quit; with Settings.useJoinLeaveMsg set to "true", the default quit message is
	 * cleared so only the custom broadcast appears.
	 */
	@EventHandler
	public void playerLeave(PlayerQuitEvent event) {
		OTM_LoggerManager.logToFile("[-]", event.getPlayer());
		
		if(OTM_ConfigEntry.getConfig().getString("Settings.useJoinLeaveMsg").equals("true")) {
			event.setQuitMessage(null);
			
			String msg = OTM_ConfigManager.GetMsg("customLeaveMsg");
			msg = msg.replace("%player%", event.getPlayer().getName());
			
			Bukkit.broadcastMessage(msg);
		}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		// Counts every join, including Bypass players.
		OTM_StatisticsManager.UsersConnected++;
		
		// The colon-stripped IP feeds the MOTD lookup and the shared-IP check, which runs here
		// with the joining player already online.
		String ip = event.getPlayer().getAddress().getHostString().split(":")[0];
		OTM_MotdConfigManager.setPlayerMotd(event.getPlayer(), ip);
		OTM_IPConfig.setPlayerIP(event.getPlayer());
		
		notifyStaffForMultipleLogins(ip, event.getPlayer().getName());
		
		// Spawn teleport and survival gamemode run as console commands for every player outside
		// Bypass.
		if(!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())){
			if(OTM_ConfigManager.getValue("spawnOnJoin").equals("true"))
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "spawn "+ event.getPlayer().getName());
			
			if(OTM_ConfigManager.getValue("gamemodeSurvivalonJoin").equals("true"))
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamemode 0 "+ event.getPlayer().getName());
		}
		
		OTM_LoggerManager.logToFile("[+]", event.getPlayer());
		
		// Only Bypass players are told about a pending update.
		if(OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
			if(OTM_UpdateManager.updateAvaiable) {
				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&7[&6EvneNoMod&7] &7There is an update for EvneNoMod:\n"
						+ "Install it with /otm update"));
			}
		}
		
		OTM_ConfigEntry.getConfig().getString("Settings.notifyStaffOnPlayerJoin").equals("true");
		
		if(OTM_ConfigEntry.getConfig().getString("Settings.healOnJoin").equals("true")) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "heal "+ event.getPlayer().getName());
		}
		
		// Clearing the default join message before broadcasting keeps the join from being
		// announced twice.
		if(OTM_ConfigEntry.getConfig().getString("Settings.useJoinLeaveMsg").equals("true")) {
			event.setJoinMessage(null);
			
			String msg = OTM_ConfigManager.GetMsg("customJoinMsg");
			msg = msg.replace("%player%", event.getPlayer().getName());
			
			Bukkit.broadcastMessage(msg);
		}
	}
	
}
