/*
 * Replaces /help output with rank-specific text from the config and serves a built-in command
 * summary to bypass players. getHelp picks the text by GroupManager group when that integration is
 * on. The listener intercepts any command starting with /help. Non-bypass players always get the
 * config text. Bypass players get the built-in list for /help otm or /help opentexonmod, and their
 * other /help commands pass through unchanged.
 */
package com.evneno.listeners;

import com.evneno.integration.GroupManagerApi;
import com.evneno.opentexonmod.EvneNoMod;
import com.evneno.opentexonmod.Settings;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class HelpListener implements Listener{
	
	public static String getHelp(Player p){
		String result = "";
		// The group is lowercased and matched as a substring of the Help.ranks string, so "mod"
		// also matches a ranks value listing "moderator". The text is then read from Help.<group>.
		if(GroupManagerApi.useGroupmanager)
		{
			String group = GroupManagerApi.getGroup(p).toLowerCase();
			if((Settings.getConfig().getString("Help.ranks").contains(group))){
				result = Settings.getConfig().getString("Help." + group);
			} else {
				// Groups not found in the ranks string get Help.default, as do all players when
				// GroupManager is off.
				result = Settings.getConfig().getString("Help.default");
			}
		} else {
			result = Settings.getConfig().getString("Help.default");
		}
		return result;
	}
	
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		// This is a prefix match, so "/helpme" is caught too.
		if (event.getMessage().toLowerCase().startsWith("/help")) {
			if (!(Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString()))){
				// The config text may use & colour codes, which are translated here. Cancelling
				// stops the server's own help from running.
				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getHelp(event.getPlayer())));
				event.setCancelled(true);
			} else {
				if (event.getMessage().toLowerCase().startsWith("/help otm")
						|| event.getMessage().toLowerCase().startsWith("/help opentexonmod")
						|| event.getMessage().toLowerCase().startsWith("/otm help")) {
					// The built-in list shows the plugin, config and MOTD config versions, with &
					// codes translated to colours before sending.
					String helpMsg = ChatColor
							.translateAlternateColorCodes(
									'&',
									"&6Commands for "
											+ EvneNoMod.PluginName
											+ ":\n"
											+ "&a"
											+ "/setoption option value"
											+ "\n"
											+ "&a"
											+ "/delstaff player group"
											+ "\n"
											+ "&a"
											+ "/addstaff player group"
											+ "\n"
											+ "&a"
											+ "/otm purge nk"
											+ "\n"
											+ "&a"
											+ "/otm clear nk player"
											+ "\n"
											+ "&a"
											+ "/otm purge command"
											+ "\n"
											+ "&a"
											+ "/otm restart"
											+ "\n"
											+ "&a"
											+ "/lockdown reason"
											+ "\n"
											+ "&a"
											+ "/warn player"
											+ "\n"
											+ "&6Groups people can be added to:"
											+ "\n"
											+ "&cTHESE GROUPS ARE CASE SENSITIVE"
											+ "\n"
											+ "&6"
											+ "caps - Ability to use CAPS in the chat"
											+ "\n"
											+ "ops - People who are op"
											+ "\n"
											+ "Warn - Can use the /warn command"
											+ "\n"
											+ "Staff - Gets messages from EvneNoMod"
											+ "\n"
											+ "Bypass - Full bypass"
											+ "\n"
											+ "canSwear - Full swear bypass"
											+ "\n"
											+ "banMuteTempBanUnbanPardon - Can use  /ban /tempban etc"
											+ "\nPlugin made by: &aJane Example&6\n"
											+ "Plugin Version: &a"
											+ EvneNoMod.PluginVersion
											+ "\n"
											+ "&6Config Version: &a"
											+ EvneNoMod.ConfigVersion
											+ "&6Motd Config Version: &a"
											+ EvneNoMod.MotdConfigVersion
											+ "\n"
											+ "&6Project page and more info at: &ahttp://dev.bukkit.org/bukkit-plugins/opentexonmod/\n"
											+ "&6Metrics page: &ahttp://metrics.griefcraft.com/plugin/EvneNoMod");
					event.getPlayer().sendMessage(helpMsg);
					event.setCancelled(true);
				}
			}
		}
	}
}
