// Stand-in for Minecraft (see README).
package com.mojang.blaze3d.platform;

public record Window(int width, int height, int guiScale) {
    public int m_85443_() {
        return width;
    }

    public int m_85444_() {
        return height;
    }

    public int m_85445_() {
        // Rounds down (1001 at scale 2 gives 500), unlike Minecraft, which rounds the scaled size
        // up.
        return width / guiScale;
    }

    public int m_85446_() {
        return height / guiScale;
    }
}
