/*
 * Handles login gatekeeping and join and leave. Before login, checks run in a fixed order:
 * lockdown, duplicate session, anti-imposter address match, then the per-address connection cap.
 * Each later check runs only while nothing has cancelled, so the first failing check supplies the
 * kick reason. Banned players are reported separately afterwards. On join the player's MOTD is
 * set, non-bypass players may be sent to spawn and set to survival, joins and quits are logged,
 * and custom broadcast messages may replace the defaults.
 */
package com.evneno.listeners;

import com.evneno.functions.Functions;
import com.evneno.managers.ConfigManager;
import com.evneno.managers.LoggerManager;
import com.evneno.managers.StatisticsManager;
import com.evneno.managers.UpdateManager;
import com.evneno.motd.MotdConfigManager;
import com.evneno.opentexonmod.Settings;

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

public class JoinListener implements Listener{

	@EventHandler
	public void playerPreJoin(PlayerPreLoginEvent event) {
	    Settings.reloadConfig();
	    boolean cancel = false;
	    String reason = "";
	    // Splitting on ":" keeps the part before the first colon; for an IPv4 address that is the
	    // whole address.
	    String ip = event.getAddress().getHostAddress().toString().split(":")[0];
	    String name = event.getName();
	    // Looked up by UUID so the ban state can be checked at the end whether or not the login is
	    // refused.
	    OfflinePlayer p = Bukkit.getServer().getOfflinePlayer(event.getUniqueId());
	    // Lockdown refuses everyone not listed in Bypass.
	    if ((!ConfigManager.getValue("Bypass").contains(event.getUniqueId().toString())) && 
	      (ConfigManager.getValue("lockdown").equals("true"))) {
	      cancel = true;
	      reason = ConfigManager.GetMsg("lockdownReason");
	    }
	    if (!cancel) {
	      for (Player online : Bukkit.getServer().getOnlinePlayers()) {
	        // A player already online with the same UUID blocks the new login.
	        if (online.getUniqueId().toString().equals(event.getUniqueId().toString())) {
	          cancel = true;
	          reason = "You are alredy logged in";
	        }
	      }
	    }
	    // Anti-imposter applies only to UUIDs listed in AntiImposter.users. The expected address
	    // is read from AntiImposter.<uuid> and must equal the joining address exactly.
	    if ((!cancel) && (Settings.getConfig().getString("AntiImposter.enabled").equals("true")) && 
	      (Settings.getConfig().getString("AntiImposter.users").contains(event.getUniqueId().toString()))) {
	      String configIP = Settings.getConfig().getString("AntiImposter." + event.getUniqueId().toString());
	      if (!configIP.equals(ip)) {
	        cancel = true;
	        reason = "You cannot login from your ip address";
	      }
	    }
	    if (!cancel)
	    {
	      // The cap is read as a string and parsed below; a non-numeric value makes parseInt
	      // throw.
	      String maxIpConnections = Settings.getConfig().getString("Settings.MaxIpConnections");
	      String userIp = event.getAddress().getHostAddress().toString().split(":")[0];
	      int Connections = 0;
	      for (Player online : Bukkit.getServer().getOnlinePlayers()) {
	        String onlineIp = online.getAddress().getHostString();
	        if (onlineIp.contains(":")) {
	          onlineIp = online.getAddress().getHostString().split(":")[0];
	        }
	        // The joining player is not online yet, so Connections counts only the others; with a
	        // limit of 2 the third connection from one address is refused.
	        if (onlineIp.equals(userIp)) {
	          Connections++;
	        }
	      }
	      // Bypass players are exempt from the cap.
	      if ((!ConfigManager.getValue("Bypass").contains(event.getUniqueId().toString())) && 
	        (Connections >= Integer.parseInt(maxIpConnections))) {
	        cancel = true;
	        reason = "Too many connections from your ip address";
	      }
	    }
	    if (cancel) {
	      Functions.notifyStaff("Player " + name + "'s login was canceld");
	      // The login is refused with KICK_OTHER and the reason chosen above. When nothing
	      // cancelled, the event is left untouched.
	      PlayerPreLoginEvent.Result result = PlayerPreLoginEvent.Result.KICK_OTHER;
	      event.disallow(result, reason);
	    }
	    // This runs regardless of the checks above, so a banned player is logged, and optionally
	    // reported to staff, even when another check already refused the login.
	    if (p.isBanned()) {
	      if (Settings.getConfig().getString("Settings.notifyIfBannedonJoin").equals("true")) {
	        Functions.notifyStaff("Player " + name + " tried to join but is banned");
	      }
	      LoggerManager.logToFileFromServer("Player " + p.getName() + " tried to join but is banned");
	    }
	  }
	
	@EventHandler
	public void playerLeave(PlayerQuitEvent event) {
		LoggerManager.logToFile("[-]", event.getPlayer());
		if(Settings.getConfig().getString("Settings.useJoinLeaveMsg").equals("true")) {
			// Clearing the default quit message leaves only the custom broadcast, with %player%
			// filled in.
			event.setQuitMessage(null);
			String msg = ConfigManager.GetMsg("customLeaveMsg");
			msg = msg.replace("%player%", event.getPlayer().getName());
			Bukkit.broadcastMessage(msg);
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		// Counted on every join, including rejoins.
		StatisticsManager.UsersConnected += 1;
		// The address is stripped at the first colon as in the pre-login check, then passed with
		// the player to set the MOTD.
		String ip = event.getPlayer().getAddress().getHostString().split(":")[0];
			MotdConfigManager.setPlayerMotd(event.getPlayer(), ip);
		if (!(ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString()))) {
			if (ConfigManager.getValue("spawnOnJoin").equals("true")) {
				// /spawn is run as the player, so the player's own access to that command applies.
				Bukkit.dispatchCommand(event.getPlayer(), "spawn");
			}
			if (ConfigManager.getValue("gamemodeSurvivalonJoin").equals("true")) {
				event.getPlayer().setGameMode(GameMode.SURVIVAL);
			}
		}
		LoggerManager.logToFile("[+]", event.getPlayer());
		// Only Bypass players are told about a pending update found by the periodic check.
		if (ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString()) && UpdateManager.updateAvaiable)
		{
			event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6EvneNoMod&7] "
					+ "&7There is an update for EvneNoMod:" +"\n" + "Install it with /otm update"));
		}
		if(Settings.getConfig().getString("Settings.notifyStaffOnPlayerJoin").equals("true"))
		{
			
		}
		if (Settings.getConfig().getString("Settings.healOnJoin").equals("true")) {
			// Heal is dispatched from the console, so the player needs no permission for it.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "heal " + event.getPlayer().getName());
		}
		if(Settings.getConfig().getString("Settings.useJoinLeaveMsg").equals("true")) {
			// As on quit, the default message is cleared and replaced with customJoinMsg.
			event.setJoinMessage(null);
			String msg = ConfigManager.GetMsg("customJoinMsg");
			msg = msg.replace("%player%", event.getPlayer().getName());
			Bukkit.broadcastMessage(msg);
		}
	}
}
