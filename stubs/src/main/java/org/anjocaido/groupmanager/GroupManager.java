// Stand-in of the GroupManager plugin (see README): each player's group and each group's chat
// prefix. Console: "manuadd <player> <group>", "manudel <player>", "mangprefix <group> <prefix>".
package org.anjocaido.groupmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class GroupManager extends JavaPlugin {
    private final Map<String, String> groups = new ConcurrentHashMap<>();
    private final Map<String, String> prefixes = new ConcurrentHashMap<>();

    public GroupManager() {
        prefixes.put("default", "&7");
    }

    /** The player's group; "default" for a player in none. */
    public String getGroup(String player) {
        return groups.getOrDefault(player.toLowerCase(), "default");
    }

    public void setGroup(String player, String group) {
        groups.put(player.toLowerCase(), group);
    }

    public void removeUser(String player) {
        groups.remove(player.toLowerCase());
    }

    /** The group's chat prefix, which ends in its colour code; "&f" when none is set. */
    public String getGroupPrefix(String group) {
        return prefixes.getOrDefault(group, "&f");
    }

    public void setGroupPrefix(String group, String prefix) {
        prefixes.put(group, prefix);
    }
}
