// Stand-in of the WorldGuard plugin (see README): one region manager, for the one world of the
// stand-in server; the console command "rg define <id> x1 y1 z1 x2 y2 z2" adds a region.
package com.sk89q.worldguard.bukkit;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WorldGuardPlugin extends JavaPlugin {
    private final RegionManager regions = new RegionManager();

    public RegionManager getRegionManager(World world) {
        // Ignores world: every world shares one manager here, whereas WorldGuard keeps one per
        // world.
        return regions;
    }
}
