/*
 * Guards block placement, block breaking and sign text. Placement and breaking first check whether
 * the player stands in a protected region, then skip players whose UUID appears in the Bypass
 * setting, then compare the block with the blockedBlocks list of numeric material ids. Breaking
 * also runs a nuke check that issues a configured console command when OTM_PlayerManager's block
 * count for the player exceeds nukeRange while the heartbeat is recent. Sign lines are scanned for
 * advertising, and signs from players muted in Essentials are broken.
 */
package com.evneno.listeners;

import com.evneno.functions.OTM_Functions;
import com.evneno.functions.OTM_Heartbeat;
import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.managers.OTM_AntiAdvertiseManager;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_PlayerManager;
import com.evneno.managers.OTM_RegionProtectManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;

public class OTM_BlockListener implements Listener {

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		// A protected region takes precedence: the event is cancelled and neither the bypass nor
		// the blocked-block check runs.
		if (OTM_RegionProtectManager.isInProtectedArea(event.getPlayer())) {
			event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("protectedArea"));
			OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" tried to place a block in a protected region");
			event.setCancelled(true);
		} else {
			// Bypass is read as one string and matched by substring, so the UUID appearing
			// anywhere in the stored value exempts the player.
			if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())) {
				Block getBlock = event.getBlock();
				// A value such as "[7, 46]" splits into "[7" and "46]", which the replacements
				// reduce to "7" and "46"; an empty list "[]" becomes "" and is skipped.
				for (String blockedBlock : OTM_ConfigEntry.getConfig().getString("Settings.blockedBlocks").split(", ")) {
					blockedBlock=blockedBlock.replace("[", "");
					blockedBlock=blockedBlock.replace("]", "");
					blockedBlock=blockedBlock.replace(",", "");
					blockedBlock=blockedBlock.replace(" ", "");
					if (blockedBlock.isEmpty()) continue;
					// Each piece must be numeric, since parseInt throws otherwise; an id with no
					// material yields null, which never equals the block type.
					Material protectedBlock = Material.getMaterial(Integer.parseInt(blockedBlock));
					// There is no break after a match, so an id listed twice sends the message and
					// the staff notice twice.
					if (getBlock.getType().equals(protectedBlock)) {
						event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("placeProtectedBlock"));
						OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" tried to place a protected block");
						event.setCancelled(true);
					}
				}
			}
		}
	}

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		if (OTM_RegionProtectManager.isInProtectedArea(event.getPlayer())) {
			event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("protectedArea"));
			OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" tried to break a block in a protected region");
			event.setCancelled(true);
		} else {
			if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())) {
				Block getBlock = event.getBlock();
				boolean canceld = false;
				// Unlike placement, breaking reads the list through OTM_ConfigManager.getValue and
				// only records a match, so the message is sent once however many entries match.
				for (String blockedBlock : OTM_ConfigManager.getValue("blockedBlocks").split(", ")) {
					blockedBlock=blockedBlock.replace("[", "");
					blockedBlock=blockedBlock.replace("]", "");
					blockedBlock=blockedBlock.replace(",", "");
					blockedBlock=blockedBlock.replace(" ", "");
					if (blockedBlock.isEmpty()) continue;
					Material protectedBlock = Material.getMaterial(Integer.parseInt(blockedBlock));
					if (getBlock.getType().equals(protectedBlock)) {
						canceld = true;
					}
				}
				if (canceld) {
					event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("breakProtectedBlock"));
					OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" tried to break a protected block");
					event.setCancelled(true);
				} else {
					// The nuke check only runs for blocks not on the blocked list, and only when
					// antiNuke is exactly the text "true".
					if(OTM_ConfigEntry.getConfig().getString("Settings.antiNuke").equals("true")) {
						Long lastRan = OTM_Heartbeat.getLastRan();
						// Returns without cancelling if the heartbeat has never run or last ran
						// more than 5000 ms ago; e.g. lastRan 10000 at time 16000 gives 15000 <
						// 16000, so the check is skipped.
						if(lastRan == null || lastRan + 5000L < System.currentTimeMillis()) {
							return;
						}
						int maxBlocks = Integer.parseInt(OTM_ConfigEntry.getConfig().getString("Settings.nukeRange"));
						if(OTM_PlayerManager.getBlocks(event.getPlayer()) > maxBlocks) {
							// & becomes § and %player% becomes the name; e.g. "kick %player%
							// &cNuker" for Steve becomes "kick Steve §cNuker", run by the console.
							String command = OTM_ConfigEntry.getConfig().getString("Settings.onNuke").replace("&","§");
							command = command.replace("%player%", event.getPlayer().getName());
							OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" was using nuker/fastbreak");
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
							event.setCancelled(true);
						}
					}
				}
			}
		}
	}
	@EventHandler
	public void onSignPlace(SignChangeEvent event) {
		if (!OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
			boolean cancel = false;
			// Every line is checked even after a hit, so several advertising lines each warn and
			// notify staff; breakNaturally drops the sign as an item.
			for (String line : event.getLines()) {
				if (OTM_AntiAdvertiseManager.isAdvertaise(line.toLowerCase(), event.getPlayer())) {
					event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("advertiseMsg"));
					OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" Advertised and got warned");
					cancel = true;
					event.getBlock().breakNaturally();
				}
			}
			if(!cancel) {
				// Reached only when no line was advertising; useEssentials is tested first, so
				// isMuted is never called without Essentials.
				if(OTM_EssentialsApi.useEssentials && OTM_EssentialsApi.isMuted(event.getPlayer())) {
					event.getPlayer().sendMessage(OTM_ConfigManager.GetMsg("placeProtectedBlock"));
					OTM_Functions.notifyStaff("Player "+event.getPlayer().getName()+" tried to place a protected block while muted");
					event.getBlock().breakNaturally();
				}
			}
		}
	}
}
