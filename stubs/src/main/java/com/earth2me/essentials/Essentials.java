// Stand-in of the Essentials plugin (see README): keeps who is muted; the console command
// "mute <name>" toggles it.
package com.earth2me.essentials;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
    private final Set<String> muted = ConcurrentHashMap.newKeySet();

    public User getUser(Player player) {
        return new User(muted.contains(player.getName().toLowerCase()));
    }

    /** Mutes an unmuted player and unmutes a muted one; true when now muted. */
    public boolean toggleMute(String name) {
        String key = name.toLowerCase();
        return muted.remove(key) ? false : muted.add(key);
    }
}
