/*
 * Empty marker event; subscribers rebuild the floating entries themselves.
 */
package com.pritania.event;

// Refresh the floating entries of the home page
public class ResetFloatEvent {

    public ResetFloatEvent() {
    }

}
