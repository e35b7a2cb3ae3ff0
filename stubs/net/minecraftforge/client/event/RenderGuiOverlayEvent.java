// Stand-in for Forge (see README).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public final class RenderGuiOverlayEvent {
    public static final class Post extends Event {
        private final Window window;
        private final GuiGraphics guiGraphics;
        private final VanillaGuiOverlay overlay;

        public Post(Window window, GuiGraphics guiGraphics, VanillaGuiOverlay overlay) {
            this.window = window;
            this.guiGraphics = guiGraphics;
            this.overlay = overlay;
        }

        public Window getWindow() {
            return window;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }

        /**
         * Gives the vanilla overlay itself, where Forge's event gives a named overlay with an id.
         */
        public VanillaGuiOverlay getOverlay() {
            return overlay;
        }
    }
}
