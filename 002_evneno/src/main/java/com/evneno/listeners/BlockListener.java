/*
 * Event handlers that stop players outside the bypass list from placing or breaking blocks whose
 * numeric type id is listed in blockedBlocks, and from writing advertising text on signs. Each hit
 * messages the player and reports to staff through Functions.notifyStaff. Place and break read the
 * bypass list from Settings.Bypass, while signs read Bypass through ConfigManager; both are
 * substring tests on the UUID string.
 */
package com.evneno.listeners;

import com.evneno.functions.Functions;
import com.evneno.opentexonmod.Settings;
import com.evneno.opentexonmod.managers.AntiAdvertiseManager;
import com.evneno.opentexonmod.managers.ConfigManager;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;

public class BlockListener implements Listener {
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event){
		//check if player has bypass permission
		if(!Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())){
			Block getBlock = event.getBlock();
			// blockedBlocks is stored as list text such as [1, 7]; splitting on comma-space gives
			// [1 and 7], and stripping brackets, commas and spaces leaves 1 and 7.
			for(String str : ConfigManager.getValue("blockedBlocks").split(", ")){
				str = str.replace("[", "");
				str = str.replace("]","");
				str = str.replace(",","");
				str = str.replace(" ", "");
				if (str.isEmpty()) continue;
				// Any entry that is not an integer after stripping makes parseInt throw
				// NumberFormatException.
				int i = Integer.parseInt(str);
				if(getBlock.getTypeId() == i){
					event.getPlayer().sendMessage(ConfigManager.GetMsg("placeProtectedBlock"));
					Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to place a protected block");
					// The block is already placed at this point, so it is broken and dropped as an
					// item rather than the event being cancelled.
					event.getBlock().breakNaturally();
				}
			}
		}
			
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent event){
		//check if player has bypass permission
		if(!Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())){
			Block getBlock = event.getBlock();
			for(String str : ConfigManager.getValue("blockedBlocks").split(", ")){
				str = str.replace("[", "");
				str = str.replace("]","");
				str = str.replace(",","");
				str = str.replace(" ", "");
				if (str.isEmpty()) continue;
				int i = Integer.parseInt(str);
				if(getBlock.getTypeId() == i){
					event.getPlayer().sendMessage(ConfigManager.GetMsg("breakProtectedBlock"));
					Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to break a protected block");
					// Cancelling the event keeps the protected block in place.
					event.setCancelled(true);
				}
			}
		}	
	}
	
	@EventHandler
	public void onSignPlace(SignChangeEvent event){
		//check if player has bypass permission
		 if((!ConfigManager.getValue("Bypass").contains(event.getPlayer()
	                .getUniqueId().toString()))){
				// Each sign line is lowercased before the advertising check, and every matching
				// line repeats the warning, the staff report and the break.
				for(String str: event.getLines()){
				       if(AntiAdvertiseManager.isAdvertaise(str.toLowerCase(), event.getPlayer())){
				    	   event.getPlayer().sendMessage(ConfigManager.GetMsg("advertiseMsg"));
				           Functions.notifyStaff("Player " + event.getPlayer().getName() + " Advertised and got warned");
				           event.getBlock().breakNaturally();
				       }
				}
	           				
		 }
	}
}
