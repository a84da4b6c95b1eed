/*
 * The flag has no getter, so subscribers react to the event itself.
 */
package com.pritania.event;

// The login status changed
public class LoginStatusEvent {

    private boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }

}
