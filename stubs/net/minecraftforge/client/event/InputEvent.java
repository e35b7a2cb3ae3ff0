// Stand-in for Forge (see README).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public final class InputEvent {
    public static final class MouseButton {
        public static final class Pre extends Event {
            private final int button;
            private final int action;

            /**
             * Carries no modifier keys, unlike Forge's event.
             */
            public Pre(int button, int action) {
                this.button = button;
                this.action = action;
            }

            public int getButton() {
                return button;
            }

            public int getAction() {
                return action;
            }
        }
    }
}
