// Stand-in for the Forge 47 API (InputEvent), written for this mod only.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /**
     * Posted when the attack (button 0), use (1) or pick-block (2) key fires; cancelled, the
     * action does not happen.
     */
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final int button;

        public InteractionKeyMappingTriggered(int button) {
            this.button = button;
        }

        public boolean isAttack() {
            return button == 0;
        }

        /** No hand swing is drawn here: the request is accepted. */
        public void setSwingHand(boolean value) {
        }
    }
}
