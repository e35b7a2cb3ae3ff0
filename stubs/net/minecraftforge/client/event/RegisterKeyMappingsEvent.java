// Stand-in for Forge (see README).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public final class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping> registered = new ArrayList<>();

    /**
     * Lists keys; Forge adds to options.
     */
    public void register(KeyMapping key) {
        registered.add(key);
    }
}
