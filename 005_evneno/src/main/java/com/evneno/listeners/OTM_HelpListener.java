/*
 * Answers "/help" and "/ehelp" itself. Players not in Settings.Bypass get a help text chosen by
 * their rank; bypass players who ask "/help otm" or "/help opentexonmod" get the plugin's own
 * command and group list. getHelp picks the configured text, and the event handler decides who
 * sees which text and cancels the command whenever it answers.
 */
package com.evneno.listeners;

import com.evneno.integration.OTM_GroupManagerApi;
import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OTM_HelpListener implements Listener {

	/**
	 * With GroupManager integration on, the player's group in lowercase selects Help.<group>, but
	 * only if it is listed in Help.ranks. Otherwise, or without GroupManager, Help.default is
	 * used.
	 */
	public static String getHelp(Player p) {
		String result = "";
		if (OTM_GroupManagerApi.useGroupmanager) {
			String group = OTM_GroupManagerApi.getGroup(p).toLowerCase();
			// The group must be an entry of Help.ranks.
			if (OTM_ConfigEntry.getConfig().getStringList("Help.ranks").contains(group)) {
				result = OTM_ConfigEntry.getConfig().getString("Help." + group);
			} else {
				result = OTM_ConfigEntry.getConfig().getString("Help.default");
			}
		} else {
			result = OTM_ConfigEntry.getConfig().getString("Help.default");
		}
		return result;
	}

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		// Only the command words "/help" and "/ehelp" themselves; "/helpop" is left alone.
		if (event.getMessage().toLowerCase().split(" ")[0].equals("/help") || event.getMessage().toLowerCase().split(" ")[0].equals("/ehelp")) {
			// Bypass membership is a substring test of the player's UUID against the string value
			// of Settings.Bypass.
			if (!OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString())) {
				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getHelp(event.getPlayer())));
				event.setCancelled(true);
			} else if (event.getMessage().toLowerCase().startsWith("/help otm")|| event.getMessage().toLowerCase().startsWith("/help opentexonmod")|| event.getMessage().toLowerCase().startsWith("/otm help")) {
				// The "&" codes in the whole text are translated in one pass, after it is
				// assembled.
				String helpMsg = ChatColor.translateAlternateColorCodes('&', "&6Commands for " + EvneNoMod.PluginName + ":\n"
						+ "&a/delstaff [player] [group]\n"
						+ "&a/addstaff [player] [group]\n"
						+ "&a/uuid [player]\n"
						+ "&a/lockdown [reason]\n"
						+ "&a/warn [player] [reason]\n"
						+ "&6Groups people can be added to:\n"
						+ "&cTHESE GROUPS ARE CASE SENSITIVE\n" + "&6"
						+ "caps - Ability to use CAPS in the chat\n"
						+ "ops - People who are op\n"
						+ "Warn - Can use the /warn command\n"
						+ "Staff - Gets messages from EvneNoMod\n"
						+ "Bypass - Full bypass\n"
						+ "canSwear - Full swear bypass\n"
						+ "canBuildProtected - Can build in protected regions\n"
						+ "banMuteTempBanUnbanPardon - Can use  /ban /tempban etc"
						+ "\nPlugin made by: &aJordan Doe&6\n"
						+ "Plugin Version: &a" + EvneNoMod.PluginVersion
						+ " &6Rev: &a" + EvneNoMod.Revision + "\n"
						+ "&6Config Version: &a" + EvneNoMod.ConfigVersion
						+ "\n&6Motd Config Version: &a"
						+ EvneNoMod.MotdConfigVersion
						+ "\n&6Api version: &a" + EvneNoMod.Api_Version
						+ "\n&6Project page and more info at: &ahttp://dev.bukkit.org/bukkit-plugins/opentexonmod/\n"
						+ "&6Metrics page: &ahttp://metrics.griefcraft.com/plugin/EvneNoMod");
				event.getPlayer().sendMessage(helpMsg);
				event.setCancelled(true);
			}
		}
	}
}
