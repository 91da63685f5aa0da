/*
 * Repeating task that stamps its run time in lastRan and passes every online player to
 * OTM_PlayerManager.clearPlayer.
 */
package com.evneno.functions;

import com.evneno.managers.OTM_PlayerManager;
import com.evneno.opentexonmod.EvneNoMod;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class OTM_Heartbeat extends BukkitRunnable {

	private EvneNoMod otm;
	
	public OTM_Heartbeat(EvneNoMod instance){
        this.otm = instance;
	}

	/**
	 * Stays null until the first run, so callers must handle a null result.
	 */
	private static Long lastRan = null;
	public static Long getLastRan(){
		return lastRan;
	}

	@Override
	public void run(){
		lastRan = System.currentTimeMillis();

		for(Player player: Bukkit.getServer().getOnlinePlayers()){
			OTM_PlayerManager.clearPlayer(player);
		}
	}
	
}
