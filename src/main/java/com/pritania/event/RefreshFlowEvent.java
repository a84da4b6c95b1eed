/*
 * Empty marker event; subscribers restart the countdown themselves.
 */
package com.pritania.event;

// Refreshes the critical-hit countdown after a critical-hit reward
public class RefreshFlowEvent {

    public RefreshFlowEvent() {
    }

}
