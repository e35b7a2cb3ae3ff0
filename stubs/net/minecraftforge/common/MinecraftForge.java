// Stand-in for Forge (see README).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {
    /** Replaced by ModLoadingContext.load, so each game starts with no listeners. */
    public static EventBus EVENT_BUS = new EventBus();
}
