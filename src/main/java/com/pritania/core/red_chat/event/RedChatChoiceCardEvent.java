/*
 * Holds one CardComposeBean, fixed at construction and read back through getBean.
 */
package com.pritania.core.red_chat.event;

import com.pritania.core.card_compose.bean.CardComposeBean;

public class RedChatChoiceCardEvent {

    private CardComposeBean bean;

    public RedChatChoiceCardEvent(CardComposeBean bean) {
        this.bean = bean;
    }

    public CardComposeBean getBean() {
        return bean;
    }
}
