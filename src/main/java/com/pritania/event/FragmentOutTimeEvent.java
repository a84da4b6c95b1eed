/*
 * Carries no data; its arrival alone tells the compound screen to close.
 */
package com.pritania.event;

// Fragments ran out of time: close the compound screen
public class FragmentOutTimeEvent {

    public FragmentOutTimeEvent() {
    }

}
