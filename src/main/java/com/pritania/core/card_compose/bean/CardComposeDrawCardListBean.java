/*
 * Wraps the draw reply; list holds the drawn cards and stays null unless the reply fills it.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 抽取卡组的结果(app/collectCard)
 */
public class CardComposeDrawCardListBean implements Serializable {
    private List<CardComposeDrawCardBean> list;

    public List<CardComposeDrawCardBean> getList() {
        return list;
    }
}
