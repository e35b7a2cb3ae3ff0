// Stand-in for Minecraft (see README).
package net.minecraft.client;

public final class Options {
    /** The GUI is hidden (F1). */
    public boolean f_92062_;
}
