/*
 * Read-only name and avatar; both stay null if never filled, which reads as not bound.
 */
package com.pritania.entity;

/**
 * The bound WeChat account from app/getBindThirdAccount; a non-empty headImg means bound.
 */
public class BindWxPayBean {

    private String name;
    private String headImg;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }
}
