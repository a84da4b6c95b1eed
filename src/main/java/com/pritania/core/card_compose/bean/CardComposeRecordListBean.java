/*
 * Wraps the compose-record reply; list holds CardComposeRecordBean entries and stays null unless
 * the reply fills it.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 卡片合成记录列表(app/getComposeCardList)
 */
public class CardComposeRecordListBean implements Serializable {
    private List<CardComposeRecordBean> list;

    public List<CardComposeRecordBean> getList() {
        return list;
    }
}
