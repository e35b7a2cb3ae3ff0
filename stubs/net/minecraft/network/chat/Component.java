// Stand-in for Minecraft (see README).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Component {
    public final String key;
    public ChatFormatting style;

    private Component(String key) {
        this.key = key;
    }

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    /**
     * Replaces the style; Minecraft merges formats.
     */
    public Component m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }
}
