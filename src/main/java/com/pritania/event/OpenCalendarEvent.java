/*
 * Empty marker event; posting it is the whole message.
 */
package com.pritania.event;

// The order-update calendar reminder was added
public class OpenCalendarEvent {

    public OpenCalendarEvent() {
    }

}
