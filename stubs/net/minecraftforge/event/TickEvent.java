// Stand-in for Forge (see README).
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public final class TickEvent {
    /**
     * Forge also has START.
     */
    public enum Phase {
        END
    }

    public static final class ClientTickEvent extends Event {
        public final Phase phase;

        public ClientTickEvent(Phase phase) {
            this.phase = phase;
        }
    }
}
