/*
 * Cancels block placing and breaking inside protected regions or of block ids listed under
 * blockedBlocks, and breaks signs whose lines the advertising check flags or that a player muted
 * in Essentials writes. Each denial tells the player and notifies staff. Players whose UUID
 * appears in the Bypass setting skip the id and sign checks, but the region check applies to
 * everyone.
 */
package com.evneno.listeners;

import com.evneno.functions.Functions;
import com.evneno.integration.EssentialsApi;
import com.evneno.managers.AntiAdvertiseManager;
import com.evneno.managers.ConfigManager;
import com.evneno.managers.RegionProtectManager;
import com.evneno.opentexonmod.Settings;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;

public class BlockListener implements Listener {
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event)
	{
		if(RegionProtectManager.isInProtectedArea(event.getPlayer()))
		{
			event.getPlayer().sendMessage(ConfigManager.GetMsg("protectedArea"));
			Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to place a block in a protected region");
			event.setCancelled(true);
		}else
		{
			// Bypass is a substring test of the UUID string against the whole setting value, not a
			// list lookup.
			if(!Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString()))
			{
				Block getBlock = event.getBlock();
				// blockedBlocks is split on ", " and each piece stripped of brackets, commas and
				// spaces, so "[1, 4, 7]" yields ids 1, 4 and 7, and "[]" yields only an empty
				// piece, which is skipped; a non-numeric piece makes parseInt throw.
				for(String s : ConfigManager.getValue("blockedBlocks").split(", "))
				{
					int blockId;
					s = s.replace("[", "");
					s = s.replace("]", "");
					s = s.replace(",", "");
					s = s.replace(" ", "");
					if (s.isEmpty()) continue;
					blockId = Integer.parseInt(s);
					
					// Compares against the numeric block type id; the loop keeps going after a
					// match.
					if(getBlock.getTypeId() == blockId)
					{
						event.getPlayer().sendMessage(ConfigManager.GetMsg("placeProtectedBlock"));
						Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to place a protected block");
						event.setCancelled(true);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent event)
	{
		if(RegionProtectManager.isInProtectedArea(event.getPlayer()))
		{
			event.getPlayer().sendMessage(ConfigManager.GetMsg("protectedArea"));
			Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to break a block in a protected region");
			event.setCancelled(true);
		}else
		{
			if(!Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString()))
			{
				Block getBlock = event.getBlock();
				// Same id parsing and matching as onBlockPlace, with the break message.
				for(String s : ConfigManager.getValue("blockedBlocks").split(", "))
				{
					int blockId;
					s = s.replace("[", "");
					s = s.replace("]", "");
					s = s.replace(",", "");
					s = s.replace(" ", "");
					if (s.isEmpty()) continue;
					blockId = Integer.parseInt(s);
					
					if(getBlock.getTypeId() == blockId)
					{
						event.getPlayer().sendMessage(ConfigManager.GetMsg("breakProtectedBlock"));
						Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to break a protected block");
						event.setCancelled(true);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onSignPlace(SignChangeEvent event)
	{
			// Here Bypass is read through ConfigManager rather than from Settings.Bypass.
			if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString()))
			{
				
				boolean cancel = false;
				// Every line is checked even after a match, so each flagged line repeats the
				// message and staff notice; breakNaturally removes the sign block rather than
				// cancelling the event.
				for(String line : event.getLines())
				{
					if(AntiAdvertiseManager.isAdvertaise(line.toLowerCase(), event.getPlayer()))
					{
						event.getPlayer().sendMessage(ConfigManager.GetMsg("advertiseMsg"));
						Functions.notifyStaff("Player " + event.getPlayer().getName() + " Advertised and got warned");
						cancel = true;
						event.getBlock().breakNaturally();
					}
					
				
				}
				
				if(!cancel)
				{
					// The muted check runs only when no line was flagged and Essentials was found
					// at init, since isMuted needs its instance.
					if(EssentialsApi.useEssentials)
					{
						if(EssentialsApi.isMuted(event.getPlayer()))
						{
							event.getPlayer().sendMessage(ConfigManager.GetMsg("placeProtectedBlock"));
							Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to place a protected block while muted");
							event.getBlock().breakNaturally();
						}
					}
				}
			}
	}
}
