/*
 * One card from a draw, carrying only its quality and picture for showing the drawn result.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * 抽到的一张卡牌
 */
public class CardComposeDrawCardBean implements Serializable {
    private int cardQuality;
    private String picture;

    public int getCardQuality() {
        return cardQuality;
    }

    public String getPicture() {
        return picture;
    }
}
