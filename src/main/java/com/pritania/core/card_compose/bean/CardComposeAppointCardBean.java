/*
 * Wraps the reply of the single-card queries; the card sits in data, which stays null unless the
 * reply fills it.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * 查询/抽取指定卡牌的结果(app/getCardById、app/collectCardById)
 */
public class CardComposeAppointCardBean implements Serializable {
    private CardComposeAppointCardInfoBean data;

    public CardComposeAppointCardInfoBean getData() {
        return data;
    }
}
