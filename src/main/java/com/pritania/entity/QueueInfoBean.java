/*
 * Holds the id and num of the session the user last queued in; num is text, not a number type.
 */
package com.pritania.entity;

/**
 * The session the user is queued in for a product, from user_exchange/getLastQueueInfo.
 */
public class QueueInfoBean {

    private int id;
    private String num;

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }
}
