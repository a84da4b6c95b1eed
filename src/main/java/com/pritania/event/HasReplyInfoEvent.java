/*
 * Carries one flag: true shows the customer-service red point, false hides it.
 */
package com.pritania.event;

// Whether customer service has an unread reply
public class HasReplyInfoEvent {

    private boolean redPoint;

    public HasReplyInfoEvent(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public boolean isRedPoint() {
        return redPoint;
    }
}
