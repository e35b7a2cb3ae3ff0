// Stand-in for Minecraft (see README).
// Nothing is rendered here, so its calls do nothing.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }
}
