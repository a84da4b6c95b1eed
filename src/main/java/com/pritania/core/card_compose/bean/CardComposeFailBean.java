/*
 * Describes the cards handed back after a failed compose, as carried in
 * CardComposeResultBean.data. nextRate is the one field with a setter, so a caller can overwrite
 * it after the reply.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * 合成失败返还的卡牌
 */
public class CardComposeFailBean implements Serializable {
    /**
     * 返还的张数
     */
    private int count;
    /**
     * 下次合成的成功概率
     */
    private int nextRate;
    private int cardQuality;
    private String picture;

    public int getCount() {
        return count;
    }

    public int getNextRate() {
        return nextRate;
    }

    public void setNextRate(int nextRate) {
        this.nextRate = nextRate;
    }

    public int getCardQuality() {
        return cardQuality;
    }

    public String getPicture() {
        return picture;
    }
}
