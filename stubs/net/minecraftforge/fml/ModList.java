// Stand-in for Forge (see README).
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    static ModList current = new ModList();

    /** The ids of the mods the host has loaded. */
    public final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return current;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
