// Stand-in for Minecraft (see README).
package net.minecraft.client.gui;

public final class Font {
}
