// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.event.server;

import org.bukkit.event.CancellableEvent;

public class ServerCommandEvent extends CancellableEvent {
    private String command;

    public ServerCommandEvent(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
