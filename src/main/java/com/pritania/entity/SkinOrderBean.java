/*
 * Holds one skin order in two halves, the product being ordered and the game account and contact
 * it is delivered to, so a screen can show all of it from one object. Only getters exist, so each
 * field keeps its Java default until filled from the response.
 */
package com.pritania.entity;

/**
 * A skin order from user_exchange/getMiniFamilyOrder: the product and the game account the skin
 * goes to.
 */
public class SkinOrderBean {

    private int id;
    private int pid;
    private int typeId;
    private int type;
    private String name;
    private String img;
    /**
     * amount is a float, so expect rounding when it is shown.
     */
    private float amount;
    private String num;
    /**
     * gameType, loginType and platform are int codes whose meanings are set by the server, not in
     * this class.
     */
    private int gameType;
    private int loginType;
    private int platform;
    private String serviceArea;
    /**
     * gameId and contact are text, so leading zeros and symbols survive unchanged.
     */
    private String gameId;
    private String contact;
    private int contactType;
    private String remark;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getType() {
        return type;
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

    public int getGameType() {
        return gameType;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getPlatform() {
        return platform;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getGameId() {
        return gameId;
    }

    public String getContact() {
        return contact;
    }

    public int getContactType() {
        return contactType;
    }

    public String getRemark() {
        return remark;
    }
}
