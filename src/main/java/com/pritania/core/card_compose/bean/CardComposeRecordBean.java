/*
 * One compose record from the record list, read through getters only. status 1 marks a compose
 * still waiting, while CardComposeResultBean uses 2 and 3 for how a finished compose ended.
 * composeDate is kept as the raw string from the reply, so any countdown must parse it first.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * 一条卡片合成记录
 */
public class CardComposeRecordBean implements Serializable {
    private int id;
    private String name;
    private String picture;
    private int cardQuality;
    /**
     * 状态 1:合成中
     */
    private int status;
    /**
     * 合成结束时间
     */
    private String composeDate;
    /**
     * 已加速次数
     */
    private int sprintCount;
    /**
     * 对应商品id
     */
    private int pfId;
    private int typeId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCardQuality() {
        return cardQuality;
    }

    public int getStatus() {
        return status;
    }

    public String getComposeDate() {
        return composeDate;
    }

    public int getSprintCount() {
        return sprintCount;
    }

    public int getPfId() {
        return pfId;
    }

    public int getTypeId() {
        return typeId;
    }
}
