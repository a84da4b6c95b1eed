/*
 * Empty marker event; subscribers reload the lists themselves.
 */
package com.pritania.event;

// A welfare item's status changed: reload the lists
public class WelfareStatusEvent {

    public WelfareStatusEvent() {
    }

}
