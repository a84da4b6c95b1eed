/*
 * Empty marker event; posting it is the whole message.
 */
package com.pritania.event;

// The user signed in today
public class SignInEvent {

    public SignInEvent() {
    }

}
