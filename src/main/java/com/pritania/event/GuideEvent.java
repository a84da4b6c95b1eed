/*
 * Carries one int coin price, set once in the constructor and read by the home guide.
 */
package com.pritania.event;

// Carries the coin price of the first welfare item, for the home guide
public class GuideEvent {

    private int itemOneCoin;

    public GuideEvent(int itemOneCoin) {
        this.itemOneCoin = itemOneCoin;
    }

    public int getItemOneCoin() {
        return itemOneCoin;
    }
}
