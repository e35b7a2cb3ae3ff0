// Stand-in for Minecraft (see README).
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42741_ = new Item("elytra", 432);
}
