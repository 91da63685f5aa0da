/*
 * Guards logins and handles join and quit events. Before login, it runs a fixed chain of checks:
 * lockdown, double login, a per-UUID address lock, and a per-address connection limit. Each check
 * runs only while no earlier one has refused, so the first refusal's reason is the one the player
 * sees. On join, it applies spawn, game mode and heal options, records the player in the
 * per-player config, and tells bypass users about updates. Joins and quits are also written to the
 * log file.
 */
package com.evneno.listeners;

import com.evneno.functions.Functions;
import com.evneno.managers.ConfigManager;
import com.evneno.managers.LoggerManager;
import com.evneno.managers.PlayerConfigManager;
import com.evneno.managers.StatisticsManager;
import com.evneno.managers.UpdateManager;
import com.evneno.opentexonmod.Settings;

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

public class JoinListener
implements Listener{

	@EventHandler
	public void playerPreJoin(PlayerPreLoginEvent event){
		// The config is reloaded on every pre-login, so edits to the file take effect for the next
		// login without a restart.
		Settings.reloadConfig();
		boolean cancel = false;
		String reason = "";
		// The whole address, so an IPv6 address is kept with all its groups.
		String ip = event.getAddress().getHostAddress().toString();
		String name = event.getName();
		OfflinePlayer p = Bukkit.getOfflinePlayer(event.getUniqueId());
		// This call comes before any check, so it also runs for logins that end up refused.
		Functions.setPlayerMotd(p,ip);
		System.out.println("1");
		// Being on the bypass list skips only the lockdown check here and the connection limit
		// below. The double-login and address-lock checks still apply to bypass users.
		if(!ConfigManager.getValue("Bypass").contains(event.getUniqueId().toString())){
			//Starting with lockdown. 
			if(ConfigManager.getValue("lockdown").equals("true")){
				cancel = true;
				reason = ConfigManager.GetMsg("lockdownReason");
			}
		}


		//Double login check
		if(!cancel){
			System.out.println("2");
			// Any online player with the same UUID refuses the new login; the existing session is
			// left alone.
			for(Player online : Bukkit.getServer().getOnlinePlayers()){
				if(online.getUniqueId().toString().equals(event.getUniqueId().toString())){
					cancel = true;
					reason = "You are alredy logged in";
				}
			}
		}

		//AntiImposter check
		if(!cancel){
			System.out.println("3");
			System.out.println("Player " + event.getName() + " Logged in with the ip " + event.getAddress().getHostAddress().toString().split(":")[0]);
			// Config flags throughout are compared as the exact string "true", so values such as
			// "yes" count as off.
			if(Settings.getConfig().getString("AntiImposter.enabled").equals("true")){
				if(Settings.getConfig().getString("AntiImposter.users").contains(event.getUniqueId().toString())){
					//Getting the player's ipaddress in the config file
					String configIP = Settings.getConfig().getString("AntiImposter." + event.getUniqueId().toString());
					//Comparing the config ip with the new ip. If they're not the same, the player cannot log in.
					if(!configIP.equals(ip)){
						cancel = true;
						reason = "You cannot login from your ip address";
					}
				}
			}
		}

		//Max ip connections module
		if(!cancel){
			System.out.println("4");
			String maxIpConnections = Settings.getConfig().getString("Settings.MaxIpConnections");
			String userIp = event.getAddress().getHostAddress().toString();
			int Connections = 0;
			// Counts online players whose host string equals the joining player's host address
			// text. Only exact string matches are counted.
			for(Player online : Bukkit.getServer().getOnlinePlayers()){
				String onlineIp = online.getAddress().getHostString();
				if(onlineIp.contains(":")){
					onlineIp = online.getAddress().getHostString();
				}
				if(onlineIp.equals(userIp)){
					Connections++;
				}
			}
			// The count is always taken, but only non-bypass players are held to the limit.
			if(!ConfigManager.getValue("Bypass").contains(event.getUniqueId().toString())){
				// With MaxIpConnections 2, two online players from one address refuse a third.
				if(Connections >= Integer.parseInt(maxIpConnections)){	
					cancel = true;
					reason = "Too many connections from your ip address";
				}
			}
		}
		System.out.println("5");


		//Cancel player login 
		if(cancel){
			System.out.println("6");
			Functions.notifyStaff("Player " + name + "'s login was canceld");
			// KICK_OTHER refuses the login with the reason from the first check that failed, and
			// staff are notified before the refusal is applied.
			PlayerPreLoginEvent.Result result = PlayerPreLoginEvent.Result.KICK_OTHER;
			event.disallow(result, reason);
			System.out.println(reason);
		}
		// The ban check runs whether or not the login was refused above, so a banned player is
		// logged even if another check also refused them.
		if(p.isBanned()){
			if(Settings.getConfig().getString("Settings.notifyIfBannedonJoin").equals("true")){
				Functions.notifyStaff("Player " + name + " tried to join but is banned");
			}
			LoggerManager.logToFileFromServer("Player " + p.getName() + " tried to join but is banned");
		}
	}
	@EventHandler
	public void playerLeave(PlayerQuitEvent event){
		// Quits are logged with the "[-]" marker, matching the "[+]" marker written on join.
		LoggerManager.logToFile("[-]", event.getPlayer());

	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		// The counter goes up on every join, including repeat joins by the same player.
		StatisticsManager.UsersConnected++;
		// Spawn teleport and forced survival apply only to non-bypass players. The spawn command
		// is dispatched as the player, so it runs with that player's permissions.
		if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())){
			if(ConfigManager.getValue("spawnOnJoin").equals("true")){
				Bukkit.dispatchCommand(event.getPlayer(), "spawn");
			}
			if(ConfigManager.getValue("gamemodeSurvivalonJoin").equals("true")){
				event.getPlayer().setGameMode(GameMode.SURVIVAL);

			}
		}
		LoggerManager.logToFile("[+]", event.getPlayer());
		// Only bypass users hear about an available update.
		if(ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())){
			//Tell bypass users about an available update
			if(UpdateManager.updateAvaiable){
				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6EvneNoMod&7] &7There is an update for EvneNoMod:\nInstall it with /otm update"));
			}
		}
		if(Settings.getConfig().getString("Settings.notifyStaffOnPlayerJoin").equals("true")){
		}


		// A first-time player gets a new user entry. A returning player instead gets last_seen set
		// to the current local time in yyyy/MM/dd HH:mm:ss form.
		if(!PlayerConfigManager.playerExist(event.getPlayer())){
			PlayerConfigManager.createUser(event.getPlayer());
		} else{
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			String time = dateFormat.format(cal.getTime());
			PlayerConfigManager.setPlayerValue("last_seen", time, event.getPlayer());
		}

		//Heal
		if(Settings.getConfig().getString("Settings.healOnJoin").equals("true")){
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "heal " + event.getPlayer().getName());
		}
	}
}
