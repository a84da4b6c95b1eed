/*
 * Carries what is needed to place a goods order again: amount, num, type, remarks and the address
 * to deliver to.
 */
package com.pritania.entity;

/**
 * A goods order to queue again (user_exchange/getWelfareExchangeOrder), with the delivery address
 * id.
 */
public class RealOrderBean {

    /**
     * amount is a float, so show it rounded; values such as 0.1 are not exact.
     */
    private float amount;
    private String num;
    private int type;
    private String remarks;
    private int addressId;

    public float getAmount() {
        return amount;
    }

    public String getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getAddressId() {
        return addressId;
    }
}
