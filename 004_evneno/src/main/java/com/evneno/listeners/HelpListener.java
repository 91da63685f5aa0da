/*
 * Decides what a player sees when they type a command beginning with /help, and cancels that
 * command whenever it answers it. For players whose UUID is not in Settings.Bypass, it always
 * answers with a config-driven help text chosen by getHelp. For bypass players, it answers only
 * the plugin-specific forms with a built-in command and group list. Every other /help command from
 * a bypass player passes through to the server untouched.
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

public class HelpListener
implements Listener{
	
	/**
	 * Lowercases the player's GroupManager group and checks whether that name appears inside the
	 * Help.ranks string. If it does, the text comes from Help.<group>; for example, group "Admin"
	 * with "admin" in Help.ranks reads Help.admin. Otherwise, or when GroupManager is off, the
	 * text comes from Help.default.
	 */
	public static String getHelp(Player p){
		String result = "";
		if(GroupManagerApi.useGroupmanager){
			String group = GroupManagerApi.getGroup(p).toLowerCase();
			if(Settings.getConfig().getString("Help.ranks").contains(group)){
				result = Settings.getConfig().getString("Help."+group);
			} else{
				result = Settings.getConfig().getString("Help.default");
			}
		} else{
			result = Settings.getConfig().getString("Help.default");
		}
		return result;
	}

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event){
		// The match is case-insensitive and on a prefix, so /HELP and /help 2 are both caught
		// here.
		if(event.getMessage().toLowerCase().startsWith("/help")){
			// Membership in the bypass list is a substring test on the whole Settings.Bypass
			// string, using the player's UUID in text form.
			if(!Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())){
				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getHelp(event.getPlayer())));
				// Cancelling stops the server's own help command from also running after the
				// configured text.
				event.setCancelled(true);
			} else{
				if(event.getMessage().toLowerCase().startsWith("/help otm") || event.getMessage().toLowerCase().startsWith("/help opentexonmod") || event.getMessage().toLowerCase().startsWith("/otm help")){
					// The '&' codes are turned into colour codes before sending, and each \n
					// starts a new chat line.
					String helpMsg = ChatColor.translateAlternateColorCodes('&', "&6Commands for " + EvneNoMod.PluginName + ":\n" + "&a/setoption option value\n" + "&a/setarrayitem array value\n" + "&a/delarrayitem array value\n" + "&a/delstaff player group\n" + "&a/addstaff player group\n" + "&a/otm purge nk\n" + "&a/otm clear nk player\n" + "&a/otm purge command\n" + "&a/otm restart\n" + "&a/lockdown reason\n"
							+ "&a/warn player\n" + "&6Groups people can be added to:\n" + "&cTHESE GROUPS ARE CASE SENSITIVE\n" + "&6" 
							+ "caps - Ability to use CAPS in the chat\n"
							+ "ops - People who are op\n"
							+ "Warn - Can use the /warn command\n" + "Staff - Gets messages from EvneNoMod\n" + "Bypass - Full bypass\n" + "banMuteTempBanUnbanPardon - Can use  /ban /tempban etc" + "\nPlugin made by: &aPat Example&6\n" + "Plugin Version: &a" + EvneNoMod.PluginVersion + "\n"
							+ "&6Config Version: &a" + EvneNoMod.ConfigVersion + "\n&6Project page and more info: &ahttp://dev.bukkit.org/bukkit-plugins/opentexonmod/\n" + "&6Metrics page: &ahttp://metrics.griefcraft.com/plugin/EvneNoMod");
					event.getPlayer().sendMessage(helpMsg);
					event.setCancelled(true);
				}
			}
		}
	}
}
