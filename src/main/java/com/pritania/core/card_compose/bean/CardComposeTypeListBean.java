/*
 * Wraps the card-type reply as a list of CardComposeType entries, null unless filled.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 卡牌类型列表
 */
public class CardComposeTypeListBean implements Serializable {
    private List<CardComposeType> list;

    public List<CardComposeType> getList() {
        return list;
    }
}
