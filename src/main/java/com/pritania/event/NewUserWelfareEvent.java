/*
 * Empty marker event; subscribers query the status again themselves.
 */
package com.pritania.event;

// The new-user welfare status changed: query it again
public class NewUserWelfareEvent {

    public NewUserWelfareEvent() {
    }

}
