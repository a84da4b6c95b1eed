/*
 * Wraps one page of the deck list; list stays null unless the reply fills it.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 卡组分页列表
 */
public class CardComposeListBean implements Serializable {
    private List<CardComposeBean> list;

    public List<CardComposeBean> getList() {
        return list;
    }
}
