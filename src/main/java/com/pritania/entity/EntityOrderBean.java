/*
 * Read-only order fields without setters; amount is a float, so values like 0.1 are held only
 * approximately.
 */
package com.pritania.entity;

/**
 * A goods order from user_exchange/getWelfareExchangeOrder.
 */
public class EntityOrderBean {

    private int id;
    private String name;
    private String img;
    private float amount;
    private String num;
    /**
     * remarks and the other strings stay null when absent.
     */
    private String remarks;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public float getAmount() {
        return amount;
    }

    public String getNum() {
        return num;
    }

    public String getRemarks() {
        return remarks;
    }
}
