/*
 * Only show has a setter: the server fields stay as read, while show defaults to false until the
 * app marks the code unlocked.
 */
package com.pritania.entity;

/**
 * A free exchange code. show is set locally once the code has been unlocked (after an ad);
 * hasExchange says the code was used.
 */
public class FreeCodeBean {

    private String cardNum;
    private boolean show;
    private boolean hasExchange;

    public String getCardNum() {
        return cardNum;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isHasExchange() {
        return hasExchange;
    }
}
