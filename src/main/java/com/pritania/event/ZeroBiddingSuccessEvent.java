/*
 * Empty marker event; posting it is the whole message.
 */
package com.pritania.event;

// A zero-price bid succeeded
public class ZeroBiddingSuccessEvent {

    public ZeroBiddingSuccessEvent() {
    }

}
