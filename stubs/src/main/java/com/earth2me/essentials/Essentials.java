// Stand-in of the Essentials plugin (see README): keeps who is muted, and like Essentials keeps a
// muted player's chat from the others; the console command "mute <name>" toggles it.
package com.earth2me.essentials;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements Listener {
    private final Set<String> muted = ConcurrentHashMap.newKeySet();

    @Override
    public void onEnable() {
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        if (getUser(event.getPlayer()).isMuted()) {
            event.getPlayer().sendMessage("You are muted");
            event.setCancelled(true);
        }
    }

    /**
     * Returns a snapshot that a later mute does not change, unlike Essentials' live User.
     */
    public User getUser(Player player) {
        return new User(muted.contains(player.getName().toLowerCase()));
    }

    /** Mutes an unmuted player and unmutes a muted one; true when now muted. */
    public boolean toggleMute(String name) {
        String key = name.toLowerCase();
        return muted.remove(key) ? false : muted.add(key);
    }
}
