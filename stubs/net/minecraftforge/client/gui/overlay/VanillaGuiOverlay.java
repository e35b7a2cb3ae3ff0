// Stand-in for Forge (see README).
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two of Forge's overlays.
 */
public enum VanillaGuiOverlay {
    HOTBAR,
    CHAT_PANEL;

    public ResourceLocation id() {
        return new ResourceLocation(name().toLowerCase(Locale.ROOT));
    }
}
