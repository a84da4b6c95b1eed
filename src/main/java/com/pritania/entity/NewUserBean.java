/*
 * Holds the newcomer welfare status and its remaining countdown; nothing here sets them, so a
 * missing value reads as 0.
 */
package com.pritania.entity;

/**
 * New-user welfare state from app/getNewcomerWelfareStatus; countDown is in milliseconds.
 */
public class NewUserBean {

    private int status;
    private int countDown;

    public int getStatus() {
        return status;
    }

    public int getCountDown() {
        return countDown;
    }
}
