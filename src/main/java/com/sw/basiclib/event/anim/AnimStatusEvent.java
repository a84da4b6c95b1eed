/*
 * An immutable message: its flag is fixed when the event is built.
 */
package com.sw.basiclib.event.anim;

/**
 * Posted on the EventBus to stop (false, when an ad starts loading) or restart (true, when it is over) the
 * on-screen animations.
 */
public class AnimStatusEvent {

    private final boolean play;

    public AnimStatusEvent(boolean play) {
        this.play = play;
    }
}
