/*
 * One named card from the single-card queries, read through getters only. cardCount and nextRate
 * are plain ints, so an unfilled one reads as 0.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * 指定的一张卡牌
 */
public class CardComposeAppointCardInfoBean implements Serializable {
    private String name;
    private String picture;
    private int cardQuality;
    /**
     * 该卡牌已拥有的张数
     */
    private int cardCount;
    /**
     * 合成成功概率
     */
    private int nextRate;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCardQuality() {
        return cardQuality;
    }

    public int getCardCount() {
        return cardCount;
    }

    public int getNextRate() {
        return nextRate;
    }
}
