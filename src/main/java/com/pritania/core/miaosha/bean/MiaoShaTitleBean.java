/*
 * One date tab on the draw record page. The date is fixed at construction, while the won flag can
 * be changed later through setStatus.
 */
package com.pritania.core.miaosha.bean;

/**
 * 抽奖记录页的日期标签
 */
public class MiaoShaTitleBean {
    /**
     * 日期 yyyy-MM-dd
     */
    private String date;
    /**
     * 当天是否中奖
     */
    private boolean status;

    public MiaoShaTitleBean(String date, boolean status) {
        this.date = date;
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
