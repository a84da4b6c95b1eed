/*
 * Empty marker event; subscribers re-read active points themselves.
 */
package com.pritania.event;

// Active points were received
public class GetActiveEvent {

    public GetActiveEvent() {
    }

}
