/*
 * Holds the user's sign-in progress; screens read it to decide which day to mark and whether to
 * offer signing, making up a day or the sixth-day prize.
 */
package com.pritania.entity;

/**
 * Sign-in state from app/getNewSigns: days signed, whether today is signed, whether a missed day
 * can be made up, and whether the sixth-day prize was already exchanged.
 */
public class SignDataBean {

    /**
     * Count of days signed; reads 0 when the response omits it.
     */
    private int sign;
    private boolean todaySign;
    private boolean supSign;
    private boolean sixHasExchange;

    public int getSign() {
        return sign;
    }

    public boolean getTodaySign() {
        return todaySign;
    }

    public boolean getSupSign() {
        return supSign;
    }

    public boolean isSixHasExchange() {
        return sixHasExchange;
    }
}
