package com.sw.basiclib.entity;

import com.sw.basiclib.advertisement.base.AdType;

/**
 * Holds one reward's ad details. Every field is set only through the constructor, and there are no
 * setters.
 */
public class RewardInfoBean {

    private String cpm = "0";
    private String adn;
    private String userValue;
    private String firstOpenApp;
    private String userType;
    private AdType adType;
    private int functionId;

    /**
     * The "0" default of cpm is always overwritten here, so passing null leaves cpm null.
     */
    public RewardInfoBean(String cpm, String adn, String userValue, String firstOpenApp, String userType, AdType adType, int functionId) {
        this.cpm = cpm;
        this.adn = adn;
        this.userValue = userValue;
        this.firstOpenApp = firstOpenApp;
        this.userType = userType;
        this.adType = adType;
        this.functionId = functionId;
    }

    @Override
    public String toString() {
        return "RewardInfoBean{" +
                "cpm='" + cpm + '\'' +
                ", adn='" + adn + '\'' +
                ", userValue='" + userValue + '\'' +
                ", firstOpenApp='" + firstOpenApp + '\'' +
                ", userType='" + userType + '\'' +
                ", adType=" + adType +
                ", functionId=" + functionId +
                '}';
    }

    /**
     * cpm is kept as a String; callers parse it if they need a number.
     */
    public String getCpm() {
        return cpm;
    }

    public String getAdn() {
        return adn;
    }

    public String getUserValue() {
        return userValue;
    }

    public String getFirstOpenApp() {
        return firstOpenApp;
    }

    public String getUserType() {
        return userType;
    }

    public AdType getAdType() {
        return adType;
    }

    public int getFunctionId() {
        return functionId;
    }

}
