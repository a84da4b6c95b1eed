/*
 * Empty marker event; subscribers learn only that it was posted.
 */
package com.pritania.event;

// The active balls' status changed: redraw them
public class BallStatusEvent {

    public BallStatusEvent() {
    }

}
