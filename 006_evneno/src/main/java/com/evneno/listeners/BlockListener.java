/*
 * Event handlers that guard block placement, block breaking and sign text. Placing and breaking
 * are refused in a protected region. Otherwise they are refused for non-bypass players when the
 * block's material matches a numeric id from a configured list. Sign lines are checked for
 * advertising and, with Essentials present, for a muted signer. Each refusal messages the player
 * and reports to staff through Functions.notifyStaff.
 */
package com.evneno.listeners;

import com.evneno.functions.Functions;
import com.evneno.integration.EssentialsApi;
import com.evneno.managers.AntiAdvertiseManager;
import com.evneno.managers.ConfigManager;
import com.evneno.managers.RegionProtectManager;
import com.evneno.opentexonmod.Settings;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;

public class BlockListener implements Listener{

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event)
	{
    	// The region check comes first and applies to every player; the Bypass list is consulted
    	// only in the else branch.
    	if(RegionProtectManager.isInProtectedArea(event.getPlayer()))
    	{
    		event.getPlayer().sendMessage(ConfigManager.GetMsg("protectedArea"));
			Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to place a block in a protected region");
    		event.setCancelled(true);
    	} else if (!(Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString()))) {
    		Block getBlock = event.getBlock();
    		String[] blockedEntries;
    		// The list is one string such as "[7, 46]", split on ", ". Brackets, commas and spaces
    		// are then stripped from each entry, so "[7" and "46]" become "7" and "46". Empty
    		// entries are skipped; any other non-integer entry makes parseInt throw.
    		int length = (blockedEntries = Settings.getConfig().getString("Settings.blockedBlocks").split(", ")).length;
    		for(int i = 0; i < length; i++)
    		{
    			String blockedBlock = blockedEntries[i];
    			blockedBlock = blockedBlock.replace("[", "");
    			blockedBlock = blockedBlock.replace("]", "");
    			blockedBlock = blockedBlock.replace(",", "");
    			blockedBlock = blockedBlock.replace(" ", "");
    			if (blockedBlock.isEmpty()) continue;
    			// Material.getMaterial(int) maps a legacy numeric id. An unknown id yields null,
    			// which never equals the block's type.
    			Material protectedBlock = Material.getMaterial(Integer.parseInt(blockedBlock));
    			// The loop does not stop on a match, so an id listed twice sends the message and
    			// the staff notification twice.
    			if(getBlock.getType().equals(protectedBlock))
    			{
    	    		event.getPlayer().sendMessage(ConfigManager.GetMsg("placeProtectedBlock"));
    			Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to place a protected block");
    				event.setCancelled(true);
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
    	} else if (!(Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString()))) {
    		Block getBlock = event.getBlock();
    		String[] blockedEntries;
    		// The parsing is the same as in onBlockPlace, but the list is read through
    		// ConfigManager.getValue rather than from the Settings.blockedBlocks path.
    		int length = (blockedEntries = ConfigManager.getValue("blockedBlocks").split(", ")).length;
    		for(int i = 0; i < length; i++)
    		{
    			String blockedBlock = blockedEntries[i];
    			blockedBlock = blockedBlock.replace("[", "");
    			blockedBlock = blockedBlock.replace("]", "");
    			blockedBlock = blockedBlock.replace(",", "");
    			blockedBlock = blockedBlock.replace(" ", "");
    			if (blockedBlock.isEmpty()) continue;
    			Material protectedBlock = Material.getMaterial(Integer.parseInt(blockedBlock));
    			if(getBlock.getType().equals(protectedBlock))
    			{
    	    		event.getPlayer().sendMessage(ConfigManager.GetMsg("breakProtectedBlock"));
    			Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to break a protected block");
    				event.setCancelled(true);
    			}
    		}
    	}
	}
	
	@EventHandler
	public void onSignPlace(SignChangeEvent event)
	{
        // The Bypass check here goes through ConfigManager.getValue, while place and break read
        // Settings.Bypass.
        if(!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString()))
        {
            boolean cancel = false;
            // Each line is lowercased before the advertising check. Every line is checked even
            // after a hit, so two flagged lines send the warning and the staff notification twice.
            for(String str : event.getLines())
            {
                if(AntiAdvertiseManager.isAdvertaise(str.toLowerCase(), event.getPlayer()))
                {
                    event.getPlayer().sendMessage(ConfigManager.GetMsg("advertiseMsg"));
        			Functions.notifyStaff("Player " + event.getPlayer().getName() + " Advertised and got warned");
                	cancel = true;
                    // The sign block is broken naturally, dropping it as an item, rather than the
                    // event being cancelled.
                    event.getBlock().breakNaturally();
                }
            }
            // The mute check runs only when no line was flagged and the Essentials integration is
            // active.
            if(!cancel && EssentialsApi.useEssentials)
            {
                if(EssentialsApi.isMuted(event.getPlayer()))
                {
                    // The muted case reuses the placeProtectedBlock message key.
                    event.getPlayer().sendMessage(ConfigManager.GetMsg("placeProtectedBlock"));
        			Functions.notifyStaff("Player " + event.getPlayer().getName() + " tried to place a protected block while muted");
                    event.getBlock().breakNaturally();
                }
            }
        }
    }
}
