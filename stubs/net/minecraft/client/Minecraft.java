// Stand-in for Minecraft (see README).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final MouseHandler f_91067_ = new MouseHandler();
    /**
     * Starts 854 by 480 at GUI scale 2; tests may replace it.
     */
    public Window window = new Window(854, 480, 2);

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }
}
