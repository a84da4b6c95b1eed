/*
 * Empty marker event; subscribers learn only that it was posted.
 */
package com.pritania.event;

// An exchange has been made
public class ExchangeEvent {

    public ExchangeEvent() {
    }

}
