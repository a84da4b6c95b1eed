/*
 * Carries the tab index, item index and new collect flag, so a subscriber can update one item
 * without reloading the list.
 */
package com.pritania.event;

// A product's collect state changed: update its item in the welfare tab it belongs to
public class CollectEvent {

    /**
     * Index of the welfare tab page holding the item.
     */
    private int pagerPosition;

    /**
     * Index of the item within that tab's list.
     */
    private int position;

    private boolean collect;

    public CollectEvent(int pagerPosition, int position, boolean collect) {
        this.pagerPosition = pagerPosition;
        this.position = position;
        this.collect = collect;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCollect() {
        return collect;
    }
}
