/*
 * Empty marker event; subscribers reload the mine page tasks.
 */
package com.pritania.event;

// Reload the daily tasks of the mine page
public class RotateEvent {

    public RotateEvent() {
    }

}
