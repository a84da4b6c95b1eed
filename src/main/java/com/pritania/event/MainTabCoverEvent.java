/*
 * Carries one cover state set at construction; 2 and -1 alike hide the cover.
 */
package com.pritania.event;

// Main tab cover: 0 transparent, 1 dark, other values hide it
public class MainTabCoverEvent {

    private int coverState;

    public MainTabCoverEvent(int coverState) {
        this.coverState = coverState;
    }

    public int getCoverState() {
        return coverState;
    }
}
