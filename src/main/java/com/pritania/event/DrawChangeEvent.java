/*
 * Carries no data; subscribers re-read the draw count themselves.
 */
package com.pritania.event;

// The draw chances changed
public class DrawChangeEvent {

    public DrawChangeEvent() {
    }

}
