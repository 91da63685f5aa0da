// Stand-in of the WorldGuard plugin (see README): a box between two corners, by id.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;

/**
 * WorldGuard's ProtectedRegion is abstract; this stub is itself a box region.
 */
public class ProtectedRegion {
    private final String id;
    private final Vector min;
    private final Vector max;

    public ProtectedRegion(String id, Vector a, Vector b) {
        this.id = id;
        this.min = new Vector(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
        this.max = new Vector(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public String getId() {
        return id;
    }

    public boolean contains(Vector p) {
        return p.getX() >= min.getX() && p.getX() < max.getX() + 1 && p.getY() >= min.getY() && p.getY() < max.getY() + 1
                && p.getZ() >= min.getZ() && p.getZ() < max.getZ() + 1;
    }
}
