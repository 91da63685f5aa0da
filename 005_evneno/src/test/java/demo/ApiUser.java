/*
 * On enable, prints the plugin version and the vote message from the config. Then, every second,
 * it prints each online player's groups and whether they stand in a protected area, and broadcasts
 * a staff message with the player count.
 */
package demo;

import com.evneno.api.OTM_Api;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Another plugin that uses EvneNoMod's API; ApiUpdateTest packs it in a jar of its own. */
public class ApiUser extends JavaPlugin {
    @Override
    public void onEnable() {
        System.out.println("ApiUser: EvneNoMod " + OTM_Api.getPluginVersion() + ", vote: " + OTM_Api.getConfigEntry("Settings", "voteMsg"));
        // Delay and period are both 20 ticks, one second at the normal rate.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                System.out.println("ApiUser: " + player.getName() + " " + OTM_Api.getUserGroups(player)
                        + (OTM_Api.isInProtectedArea(player) ? " protected" : " unprotected"));
            }
            OTM_Api.broadcastStaffMessage("&aApiUser sees " + Bukkit.getOnlinePlayers().size() + " players");
        }, 20, 20);
    }
}
