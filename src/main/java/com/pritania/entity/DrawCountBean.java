/*
 * Read-only; count stays 0 when the field is never filled.
 */
package com.pritania.entity;

/**
 * Draws left, from user_exchange/getUserDrawCount.
 */
public class DrawCountBean {

    private int count;

    public int getCount() {
        return count;
    }
}
