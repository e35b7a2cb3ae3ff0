// Stand-in for Minecraft (see README).
package net.minecraft.client.player;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class LocalPlayer extends LivingEntity {
    public final Map<EquipmentSlot, ItemStack> armor = new EnumMap<>(EquipmentSlot.class);
    public boolean creative;
    public boolean spectator;
    public Component message;
    public boolean messageOnActionBar;

    public ItemStack m_6844_(EquipmentSlot slot) {
        return armor.getOrDefault(slot, ItemStack.f_41583_);
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_5833_() {
        return spectator;
    }

    /**
     * Stores the last message; Minecraft shows it in chat or the action bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
        this.message = message;
        this.messageOnActionBar = actionBar;
    }
}
