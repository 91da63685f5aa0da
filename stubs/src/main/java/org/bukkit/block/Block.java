// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    boolean breakNaturally();
}
