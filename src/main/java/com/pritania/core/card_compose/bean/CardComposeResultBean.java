/*
 * Result of confirming a compose: status tells success from failure, and only the failure case is
 * described by data, the returned cards.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * 确认合成的结果(app/confirmComposeStatus)
 */
public class CardComposeResultBean implements Serializable {
    /**
     * 2:合成成功 3:合成失败
     */
    private int status;
    /**
     * 下次合成的成功概率
     */
    private int nextRate;
    /**
     * 失败时返还的卡牌
     */
    private CardComposeFailBean data;

    public int getStatus() {
        return status;
    }

    public int getNextRate() {
        return nextRate;
    }

    public CardComposeFailBean getData() {
        return data;
    }
}
