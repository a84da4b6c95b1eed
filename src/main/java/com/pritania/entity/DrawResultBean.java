/*
 * Read-only; fragments stays null if never filled, and the three flags default to false.
 */
package com.pritania.entity;

/**
 * Result of a fragment draw (user_exchange/drawFragment): the pieces won, whether the prize was
 * exchanged at once, whether the fragments ran out of time and whether a rush card came with it.
 */
public class DrawResultBean {

    private int[] fragments;
    private boolean exchange;
    private boolean fragmentTimeOut;
    private boolean hasSpringCard;

    /**
     * Returns the array itself rather than a copy, so changes made by a caller show in this bean.
     */
    public int[] getFragments() {
        return fragments;
    }

    public boolean isExchange() {
        return exchange;
    }

    public boolean isFragmentTimeOut() {
        return fragmentTimeOut;
    }

    public boolean isHasSpringCard() {
        return hasSpringCard;
    }
}
