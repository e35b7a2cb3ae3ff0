// Stand-in for Minecraft (see README).
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private final int damage;

    public ItemStack(Item item, int damage) {
        this.item = item;
        this.damage = damage;
    }

    /**
     * Empty only for a null item; Minecraft also counts air and zero counts.
     */
    public boolean m_41619_() {
        return item == null;
    }

    public boolean m_150930_(Item item) {
        return this.item == item;
    }

    public boolean m_41763_() {
        return item != null && item.maxDamage() > 0;
    }

    public int m_41776_() {
        return item == null ? 0 : item.maxDamage();
    }

    public int m_41773_() {
        return damage;
    }

    @Override
    public String toString() {
        return item == null ? "empty" : item.name();
    }
}
