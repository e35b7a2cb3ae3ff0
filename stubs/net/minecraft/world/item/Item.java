// Stand-in for Minecraft (see README).
package net.minecraft.world.item;

/** A maxDamage of 0 means the item takes no damage. */
public record Item(String name, int maxDamage) {
}
