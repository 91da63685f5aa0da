// Stand-in of the Bukkit host API (see README): a few blocks by their numeric id.
package org.bukkit;

public enum Material {
    /**
     * Other ids give null here, while Bukkit knows every block id.
     */
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), BEDROCK(7), WATER(8),
    STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), SAND(12), GRAVEL(13), TNT(46), FIRE(51),
    SIGN_POST(63), WALL_SIGN(68);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /** The material with this id, or null. */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
