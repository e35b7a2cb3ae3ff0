// Stand-in for Minecraft (see README).
package net.minecraft.resources;

public record ResourceLocation(String path) {
    @Override
    public String toString() {
        return "minecraft:" + path;
    }
}
