/*
 * Routes a typed command to the handler chosen by its lowercased prefix, testing prefixes in a
 * fixed order, and returns that handler's cancel flag; anything unmatched goes to
 * OtherPlayersManager. The tests are plain startsWith, so "/pl" also catches "/plugins" and any
 * other command beginning with those letters, and "/ban " needs a trailing space while "/unban"
 * does not.
 */
package com.evneno.listeners.commands;

import org.bukkit.entity.Player;

public class CommandProcessor {

	public static boolean ProcessCommand(Player p, String message) {
		boolean isCanceld = false;
		// Matching uses the lowercased copy, while handlers receive the original message so names
		// and reasons keep their case.
		String msg = message.toLowerCase();
		/**
		 * Ban and Pardon
		 */
		if(msg.startsWith("/ban ") || msg.startsWith("/banip ") || msg.startsWith("/pardon ") || msg.startsWith("/unban") || 
				msg.startsWith("/eban ") || msg.startsWith("/ebanip ") || msg.startsWith("/epardon ") || msg.startsWith("/eunban")) {
			// Pardon and unban forms also reach BanManager.main, which rewrites only "/ban"
			// commands.
			isCanceld = BanManager.main(p, message);
		}else if(msg.startsWith("/tempban") || msg.startsWith("/etempban")) {
			/**
			 * TempBan
			 */
			isCanceld = BanManager.tempban(p, message);
		}else if(msg.startsWith("/otm clear")) {
			/**
			 * /otm clear
			 */
			isCanceld = GroupManager.clearAll(p, message);
		}else if(msg.startsWith("/?") || msg.startsWith("/pl") || msg.startsWith("/plugins")) {
			/**
			 * Anti Plugin view
			 */
			isCanceld = AntiPluginView.main(p);
		}else if(msg.startsWith("/tps")) {
			/**
			 * TPS
			 */
			isCanceld = TpsManager.main(p, message);
		}else if(msg.startsWith("/unmute")) {
			/**
			 * Unmute
			 */
			isCanceld = MuteManager.unmute(p, message);
		}else if(msg.startsWith("/mute") || msg.startsWith("/emute")) {
			/**
			 * Mute
			 */
			isCanceld = MuteManager.mutecommand(p, message);
		}else if(msg.startsWith("/stop")) {
			/**
			 * Stop
			 */
			isCanceld = StopManager.stop(p);
		}else if(msg.startsWith("/reload") || msg.startsWith("/rl")) {
			/**
			 * Reload
			 */
			isCanceld = StopManager.reload(p);
		}else if(msg.startsWith("/vote")) {
			/**
			 * Vote
			 */
			isCanceld = VoteManager.main(p);
		}else if(msg.startsWith("/nick")) {
			/**
			 * Nick
			 */
			isCanceld = NickManager.main(p, message);
		}else if(msg.startsWith("/lockdown")) {
			/**
			 * Lockdown
			 */
			isCanceld = LockdownManager.main(p, message);
		}else if(msg.startsWith("/warn")) {
			/**
			 * Warn
			 */
			isCanceld = WarnManager.main(p, message);
		}else if(msg.startsWith("/addstaff") || msg.startsWith("/delstaff")) {
			/**
			 * Staff list
			 */
			isCanceld = StaffManager.main(p, message);
		}else if(msg.startsWith("/uuid")) {
			/**
			 * UUID
			 */
			isCanceld = UUIDManager.main(p, message);
		}else{
			/**
			 * Other Players
			 */
			isCanceld = OtherPlayersManager.main(p, message);
		}
		return isCanceld;
	}

}
