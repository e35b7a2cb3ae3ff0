// Stand-in for Forge (see README).
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type {
        CLIENT
    }
}
