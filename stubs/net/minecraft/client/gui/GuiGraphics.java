// Stand-in for Minecraft (see README).
// Each draw call is recorded as one line instead of being rendered.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("blit " + texture + " " + x + " " + y + " " + u + " " + v + " " + width + " " + height);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add("item " + stack + " " + x + " " + y);
    }

    /**
     * The font is ignored; only the stack and position are recorded.
     */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        drawn.add("decorations " + stack + " " + x + " " + y);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }
}
