// Stand-in for Forge (see README).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;

public final class FMLJavaModLoadingContext {
    private final EventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return ModLoadingContext.get().extension();
    }

    public EventBus getModEventBus() {
        return modEventBus;
    }
}
