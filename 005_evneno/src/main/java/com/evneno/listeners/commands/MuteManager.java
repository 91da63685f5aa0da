/*
 * Guards mute-related commands. mutecommand and unmute run only for players whose UUID appears in
 * the Bypass setting: they relay the line to the console and tell the target. main stops muted
 * players from using the chat commands in CHAT_COMMANDS. Each method splits the raw line on single
 * spaces, and reads mute state through OTM_EssentialsApi only when its useEssentials flag is set.
 */
package com.evneno.listeners.commands;

import com.evneno.functions.OTM_Functions;
import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.opentexonmod.OTM_ConfigEntry;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MuteManager {
    /**
     * Compared by exact equality with the lowercased first token, so "/msg" matches but "/msgx"
     * does not.
     */
    static final List<String> CHAT_COMMANDS = Arrays.asList("/m", "/msg", "/mail", "/me", "/t", "/tell", "/say",
            "/b", "/bc", "/broadcast", "/shout", "/r", "/reply", "/em", "/emsg", "/email", "/eme", "/et", "/etell",
            "/w", "/whisper", "/esay", "/eb", "/ebc", "/ebroadcast", "/eshout", "/er", "/ereply");

    public static boolean mutecommand(Player sender, String message) {
        boolean isCanceld = false;
        // Bypass is a substring search for the UUID inside one configured string, so that setting
        // can list several UUIDs together.
        if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass")
                .contains(sender.getUniqueId().toString())) {
            int args = OTM_Functions.getArgs(message);
            String newMsg = message;
            // Every slash is removed, including any inside a reason, and the rest runs as the
            // console; e.g. "/mute Alex 10m spam" runs "mute Alex 10m spam".
            newMsg = newMsg.replaceAll("/", "");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newMsg);
            String playerName = args > 1 ? message.split(" ")[1] : "";
            Player target = Bukkit.getPlayer(playerName);
            if (target != null && OTM_EssentialsApi.useEssentials) {
                // The state is read after the dispatch, so the target is told whether the command
                // left them muted or unmuted.
                if (OTM_EssentialsApi.isMuted(target)) {
                    target.sendMessage(OTM_ConfigManager.GetMsg("muted") + " by " + sender.getName());
                } else {
                    target.sendMessage(OTM_ConfigManager.GetMsg("unmuted") + " by " + sender.getName());
                }
            }

            if (args > 2 && target != null) {
                String muteReason = message;
                // Strips the first three tokens and their spaces; e.g. "/mute Alex 10m spamming
                // chat" leaves "spamming chat".
                muteReason = muteReason.replace(message.split(" ")[0] + " " + message.split(" ")[1] + " " + message.split(" ")[2] + " ", "");
                String reasonMsg = OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&', "Reason for mute: " + muteReason);
                target.sendMessage(reasonMsg);
            }
            isCanceld = true;
        } else {
            sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
            OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to use a blocked command");
            isCanceld = true;
        }
        return isCanceld;
    }
    
    /**
     * For bypass players, true is returned only when the target is online, the integration is
     * active and the target is currently muted; every other bypass case returns false.
     */
    public static boolean unmute(Player sender, String message) {
        boolean isCanceld = false;
    	if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(sender.getUniqueId().toString())) {
            Player target = OTM_Functions.getArgs(message) > 1 ? Bukkit.getPlayer(message.toLowerCase().split(" ")[1]) : null;
            if (target != null && OTM_EssentialsApi.useEssentials) {
                    if (OTM_EssentialsApi.isMuted(target)) {
                        // The case-sensitive replace turns "/unmute Alex" into "mute Alex" and
                        // keeps the rest of the line as typed.
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), message.replace("/unmute", "mute"));
                        target.sendMessage(OTM_ConfigManager.GetMsg("unmuted") + " by " + sender.getName());
                        isCanceld = true;
                    }
            }
        } else {
            sender.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
            OTM_Functions.notifyStaff("Player " + sender.getName() + " tried to use a blocked command");
            isCanceld = true;
        }
    	return isCanceld;
    }
    
    /**
     * Bypass is read here through getValue, not the Settings.Bypass path above; true means the
     * player was told and staff were notified.
     */
    public static boolean main(Player player, String message) {
        boolean mutedBlockedCmd = false;
        if (!OTM_ConfigManager.getValue("Bypass").contains(player.getUniqueId().toString()) ) {
            if (OTM_EssentialsApi.useEssentials && OTM_EssentialsApi.isMuted(player)) {
                // Whole command names: the messaging, say, broadcast, shout and reply commands.
                if (CHAT_COMMANDS.contains(message.toLowerCase().split(" ")[0])) {
                    mutedBlockedCmd = true;
                }
            }
        }
        if (mutedBlockedCmd) {
            OTM_Functions.notifyStaff("Player " + player.getName() + " tried to use a blocked command when muted");
            player.sendMessage(OTM_ConfigManager.GetMsg("mutedBlocked"));
        }
        return mutedBlockedCmd; 
    }
}
