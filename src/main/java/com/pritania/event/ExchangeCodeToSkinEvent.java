/*
 * Empty marker event; posting it is the whole message.
 */
package com.pritania.event;

// An exchange code was turned into a skin
public class ExchangeCodeToSkinEvent {

    public ExchangeCodeToSkinEvent() {
    }

}
