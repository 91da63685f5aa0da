/*
 * Shows bypass players a report about another player, looked up by the name after /whois or /seen,
 * and refuses everyone else with a staff notice. The report is built from an OTM_Player lookup and
 * passed through translateString before sending. The method always returns true, so the typed
 * command is cancelled whether or not a report was shown.
 */
package com.evneno.listeners.commands;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.functions.OTM_Functions;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_Player;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Handles the /whois and /seen commands
 */
public class OTM_COMMAND_Whois {
    


    /**
     * Main function for handling the /whois command
     * 
     * @param p The player whom triggered the command
     * @param message The full command being sent
     * @return always true, the event is canceled
     */
    public static boolean main(Player p, String message) {
        boolean isCanceld = true;
       
        if (OTM_ConfigEntry.getConfig().getString("Settings.Bypass").contains(p.getUniqueId().toString())){
            // A bare command with no argument gets its usage line; the lowercase compare means
            // /WHOIS matches too.
            if (message.toLowerCase().equals("/whois")) {
                p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&',"Correct ussage is /whois [username]"));
            } else if (message.toLowerCase().equals("/seen")) {
                p.sendMessage(OTM_ConfigManager.GetMsg("chatPrefix") + ChatColor.translateAlternateColorCodes('&',"Correct ussage is /seen [username]"));
            } else {
                // The second space-separated word is the target, so "/whois Steve extra" looks up
                // "Steve" and later words are ignored.
                OTM_Player pl = new OTM_Player(message.split(" ")[1]);
                String status = pl.isOnline();
               String ip = pl.getIP();
               String name = pl.getName();
               String displayname = pl.getDisplayName();
               String uuid = String.valueOf(pl.getUniqueId());
              boolean Exists = pl.getPlayerExists();
              // Banned and muted default to the text false; when true they carry &c, which comes
              // after the &a in the report line, so the last colour code wins and they show in
              // red.
              String isMuted = "false";
              String isBanned = "false";
                if (pl.isBanned()) {
                    isBanned = "&ctrue";
                }
                if (pl.isMuted()) {
                    isMuted = "&ctrue";
                }
                // Only a player found by the lookup gets the report; otherwise the nullPlayer
                // message is sent.
                if (Exists) {
                   // The prefix is read straight from Settings.chatPrefix, lines are joined with
                   // \n, and the & codes stay raw until translateString runs on the whole message.
                   String msg = (OTM_ConfigEntry.getConfig().getString("Settings.chatPrefix") + "Information about player: &a" + name + "\n");
                    msg = msg + ("&6Status: &a" + status + "\n");
                    msg = msg + ("&6Name: &a" + name + "\n");
                    msg = msg + ("&6Display Name: &a" + displayname + "\n");
                    msg = msg + ("&6UUID: &a" + uuid + "\n");
                    msg = msg + ("&6Location: &a" + pl.getLocation() + "\n");
                    msg = msg + ("&6Banned: &a" + isBanned + "\n");
                    msg = msg + ("&6Muted: &a" + isMuted + "\n");
                    msg = msg + ("&6IP Address: &a" + ip);
                    p.sendMessage(OTM_Functions.translateString(msg));
                } else {
                    p.sendMessage(OTM_ConfigManager.GetMsg("nullPlayer"));
                }
            }
        } else {
          p.sendMessage(OTM_ConfigManager.GetMsg("bannedCommandMsg"));
          OTM_Functions.notifyStaff("Player " + p.getName() + " tried to use a blocked command");

        }
        return isCanceld;
    }
}
