// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
