// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class SignChangeEvent extends CancellableEvent {
    private final Player player;
    private final Block block;
    private final String[] lines;

    /**
     * Bukkit's constructor takes block before player; this stub swaps them.
     */
    public SignChangeEvent(Player player, Block block, String[] lines) {
        this.player = player;
        this.block = block;
        this.lines = lines;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlock() {
        return block;
    }

    public String[] getLines() {
        return lines;
    }
}
