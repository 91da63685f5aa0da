// Stand-in of WorldEdit (see README): only named as a field type.
package com.sk89q.worldedit;

public class WorldEdit {
}
