// Stand-in of the WorldGuard plugin (see README): the regions of a world.
package com.sk89q.worldguard.protection.managers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
    private final List<ProtectedRegion> regions = new CopyOnWriteArrayList<>();

    public void addRegion(ProtectedRegion region) {
        // A region with an id already present is added beside it here; WorldGuard replaces it.
        regions.add(region);
    }

    /** The regions that hold the point. */
    public ApplicableRegionSet getApplicableRegions(Vector point) {
        return new ApplicableRegionSet(regions.stream().filter(r -> r.contains(point)).collect(Collectors.toList()));
    }
}
