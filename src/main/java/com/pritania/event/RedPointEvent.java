/*
 * true shows the mine-tab red point, false clears it; set once at construction.
 */
package com.pritania.event;

// Whether the mine tab shows its red point
public class RedPointEvent {

    private boolean redPoint;

    public RedPointEvent(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public boolean isRedPoint() {
        return redPoint;
    }
}
