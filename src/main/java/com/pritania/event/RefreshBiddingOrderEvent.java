/*
 * Empty marker event; subscribers reload the order list themselves.
 */
package com.pritania.event;

// A bidding order changed: reload the order list
public class RefreshBiddingOrderEvent {

    public RefreshBiddingOrderEvent() {
    }

}
