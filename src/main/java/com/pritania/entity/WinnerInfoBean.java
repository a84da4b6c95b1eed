/*
 * Read-only record of one winner, with the same nine fields as OutDrawInfoBean.UserDrawInfoBean
 * but getters only. It implements Serializable because OutDrawInfoBean and WinnerListBean hold
 * lists of it and are serializable themselves.
 */
package com.pritania.entity;

import java.io.Serializable;

/**
 * 获奖名单
 */
public class WinnerInfoBean implements Serializable {

    private int id;
    private int userId;
    private int drawId;
    private String createTime;
    private String userImg;
    private String userName;
    private String shareCode;
    /**
     * prize and exchange are int, so they read 0 when unset.
     */
    private int prize;
    private int exchange;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getDrawId() {
        return drawId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getShareCode() {
        return shareCode;
    }

    public int getPrize() {
        return prize;
    }

    public int getExchange() {
        return exchange;
    }
}
