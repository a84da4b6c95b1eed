/*
 * Carries no data; subscribers re-read the balance themselves.
 */
package com.pritania.event;

// The coin balance changed
public class CoinChangeEvent {

    public CoinChangeEvent() {
    }

}
