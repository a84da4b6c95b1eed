/*
 * Carries one payout order's confirmation state for the confirm screen. Nothing in the class
 * writes the fields, so absent values read as 0 or null.
 */
package com.pritania.entity;

/**
 * State of a money order being paid out, from user_exchange/getReceivingOrder. status 4 means
 * not yet confirmed; type is the payout platform (1 QQ, 2 WeChat, else Alipay); screenshot is the
 * payment proof image.
 */
public class OrderConfirmBean {

    private FragmentOrderBean orderInfo;
    private int status;
    private int type;
    /**
     * Any type other than 1 or 2, including a missing 0, falls to the Alipay case.
     */
    private String screenshot;

    public FragmentOrderBean getOrderInfo() {
        return orderInfo;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getScreenshot() {
        return screenshot;
    }
}
