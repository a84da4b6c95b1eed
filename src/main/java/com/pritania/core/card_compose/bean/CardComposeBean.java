/*
 * One card of a deck list, read through getters. count is the one field with a setter, so a screen
 * can change a card's collected count in place without asking the server again, while the other
 * fields keep what the reply held.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * 卡组中的一张卡牌(app/getTJList、app/getTopCompose)
 */
public class CardComposeBean implements Serializable {
    private int id;
    /**
     * 卡牌名称
     */
    private String name;
    /**
     * 卡牌图片
     */
    private String picture;
    /**
     * 卡牌品质
     */
    private int cardQuality;
    /**
     * 已收集的张数
     */
    private int count;
    /**
     * 下次合成的成功概率
     */
    private int nextRate;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNextRate() {
        return nextRate;
    }
}
