/*
 * Empty marker event; subscribers reload the sign-in screen themselves.
 */
package com.pritania.event;

// Refresh the sign-in screen
public class RefreshSignInEvent {

    public RefreshSignInEvent() {
    }

}
