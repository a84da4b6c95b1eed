/*
 * Read-only name and avatar link; both stay null if the response lacks them.
 */
package com.pritania.entity;

/**
 * The user asking for help, from user_exchange/getHelpInfo.
 */
public class HelpInfoBean {

    private String name;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
