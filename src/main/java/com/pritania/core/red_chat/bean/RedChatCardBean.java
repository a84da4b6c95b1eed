/*
 * Serializable holder for a list of CardComposeBean cards; setList returns the bean itself so that
 * creating and filling it can be chained.
 */
package com.pritania.core.red_chat.bean;

import com.pritania.core.card_compose.bean.CardComposeBean;

import java.io.Serializable;
import java.util.List;

public class RedChatCardBean implements Serializable {
    private List<CardComposeBean> list;

    public RedChatCardBean() {
    }

    public List<CardComposeBean> getList() {
        return list;
    }

    public RedChatCardBean setList(List<CardComposeBean> list) {
        this.list = list;
        return this;
    }
}
