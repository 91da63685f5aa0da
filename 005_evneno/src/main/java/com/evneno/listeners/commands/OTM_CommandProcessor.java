/*
 * Sends a player's typed command to a handler chosen by its lowercased first word, and returns
 * that handler's answer on whether to cancel it. Matching is exact on the first word, except for
 * the /otm clear branch, which tests a prefix of the whole lowercased text. Handlers get the
 * message in its original case, so names and reasons keep their case. Anything unmatched falls to
 * OTM_COMMAND_Interact, so every command reaches exactly one handler.
 */
package com.evneno.listeners.commands;

import org.bukkit.entity.Player;

/**
 * Handles the distribution of commands
 *
 */
public class OTM_CommandProcessor {
    /**
     * Main method for distributing the commands
     * 
     * @param player The player whom triggered the command.
     * @param Message The full command called by the player
     * @return boolean value, whether or not to cancel the event. 
     * True for yes, false for no.
     */
    public static boolean ProcessCommand(Player player, String Message) {
        //Booleans
        boolean isCanceld = false;

        //Converts the command messageing lowercase and holds it in a seperate inmutable string.
        String msg = Message.toLowerCase();

        //Checks the command being sent and hands it to the matching handler
        if (msg.split(" ")[0].equals("/ban") || msg.split(" ")[0].equals("/banip") || msg.split(" ")[0].equals("/eban") || msg.split(" ")[0].equals("/ebanip")) {
            // All four ban spellings, with or without the e prefix, share one handler.
            isCanceld = OTM_COMMAND_Ban.main(player, Message);
        } else if (msg.split(" ")[0].equals("/tempban") || msg.split(" ")[0].equals("/etempban")) {
            isCanceld = OTM_COMMAND_Ban.tempban(player, Message);
        } else if (msg.split(" ")[0].equals("/unban") || msg.split(" ")[0].equals("/unbanip") || msg.split(" ")[0].equals("/pardon") || msg.split(" ")[0].equals("/epardon") || msg.split(" ")[0].equals("/pardonip") || msg.split(" ")[0].equals("/eunban") || msg.split(" ")[0].equals("/eunbanip") || msg.split(" ")[0].equals("/epardonip")) {
            isCanceld = OTM_COMMAND_Ban.unban(player, Message);
        } else if (msg.startsWith("/otm clear")) {
            isCanceld = OTM_COMMAND_Groups.clearAll(player, Message);
        } else if (msg.split(" ")[0].equals("/?") || msg.split(" ")[0].equals("/pl") || msg.split(" ")[0].equals("/plugins")) {
            isCanceld = OTM_COMMAND_Plugin.main(player);
        } else if (msg.split(" ")[0].equals("/tps")) {
            isCanceld = TpsManager.main(player, Message);
        } else if (msg.split(" ")[0].equals("/kick")) {
            isCanceld = OTM_COMMAND_Ban.kick(player, Message);
        } else if (msg.split(" ")[0].equals("/unmute")) {
            isCanceld = OTM_COMMAND_Mute.unmute(player, Message);
        } else if (msg.split(" ")[0].equals("/mute") || msg.split(" ")[0].equals("/emute")) {
            isCanceld = OTM_COMMAND_Mute.mutecommand(player, Message);
        } else if (msg.split(" ")[0].equals("/tempmute")) {
            // The command word is rewritten so the mute handler parses a tempmute the same way as
            // /mute.
            isCanceld = OTM_COMMAND_Mute.mutecommand(player, Message.replace("/tempmute", "/mute"));
        } else if (msg.split(" ")[0].equals("/stop")) {
            isCanceld = OTM_COMMAND_Stop.stop(player);
        } else if (msg.split(" ")[0].equals("/reload") || msg.split(" ")[0].equals("/rl")) {
            // /rl is handled as an alias of /reload.
            isCanceld = OTM_COMMAND_Stop.reload(player);
        } else if (msg.split(" ")[0].equals("/vote")) {
            isCanceld = OTM_COMMAND_Vote.main(player);
        } else if (msg.split(" ")[0].equals("/nick")) {
            isCanceld = OTM_COMMAND_Nick.main(player, Message);
        } else if (msg.split(" ")[0].equals("/lockdown")) {
            isCanceld = OTM_COMMAND_Lockdown.main(player, Message);
        } else if (msg.split(" ")[0].equals("/warn")) {
            isCanceld = OTM_COMMAND_Warn.main(player, Message);
        } else if (msg.split(" ")[0].equals("/addstaff") || msg.split(" ")[0].equals("/delstaff")) {
            isCanceld = OTM_COMMAND_Groups.main(player, Message);
        } else if (msg.split(" ")[0].equals("/uuid")) {
            isCanceld = UUIDManager.main(player, Message);
        } else if (msg.split(" ")[0].equals("/whois")) {
            // /whois and /seen share one method, which picks its usage text from the bare command
            // word.
            isCanceld = OTM_COMMAND_Whois.main(player, Message);
        } else if (msg.split(" ")[0].equals("/seen")) {
            isCanceld = OTM_COMMAND_Whois.main(player, Message);
        } else {
            // Every command matched by no branch above, including ones the server handles itself,
            // is passed here to decide whether to cancel it.
            isCanceld = OTM_COMMAND_Interact.main(player, Message);
        }

        // False lets the original command go through; true cancels it.
        return isCanceld;
    }

}
