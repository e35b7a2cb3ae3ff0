// Stand-in for Minecraft (see README).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        KEYSYM
    }
}
