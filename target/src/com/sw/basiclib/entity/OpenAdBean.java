package com.sw.basiclib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad switch configuration. Every field keeps its initialized default until set, and only openTopOn
 * and adList have setters, both returning this for chaining.
 */
public class OpenAdBean {

    private boolean open;
    private boolean openTopOn = false;
    //插屏间隔
    private int insertion_time = 0;
    //缓存时间
    private int cacheTime = 120;
    //风控刷新间隔次数
    private int riskInterval = 50;
    //风控类型列表
    private List<Integer> riskTypes = new ArrayList<>();
    //风控得分最大值
    private int riskScore = 900;
    //topOn关闭
    private boolean topClose = false;
    //应用内弹窗
    private boolean contentMask = false;
    //信息流关闭
    private boolean feedsClose = false;

    /**
     * Has no default, so getAdList returns null until setAdList is called.
     */
    private List<DiyAutoRewardBean> adList;

    public boolean isOpen() {
        return open;
    }

    public boolean isOpenTopOn() {
        return openTopOn;
    }

    public OpenAdBean setOpenTopOn(boolean openTopOn) {
        this.openTopOn = openTopOn;
        return this;
    }

    /**
     * Returns the held list itself, so changes made by callers show up in this bean.
     */
    public List<Integer> getRiskTypes() {
        return riskTypes;
    }

    public int getInsertionTime() {
        return insertion_time;
    }

    public List<DiyAutoRewardBean> getAdList() {
        return adList;
    }

    public OpenAdBean setAdList(List<DiyAutoRewardBean> adList) {
        this.adList = adList;
        return this;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getRiskInterval() {
        return riskInterval;
    }

    public int getRiskScore() {
        return riskScore;
    }

    public boolean isTopClose() {
        return topClose;
    }

    public boolean isContentMask() {
        return contentMask;
    }

    public boolean isFeedsClose() {
        return feedsClose;
    }

}
