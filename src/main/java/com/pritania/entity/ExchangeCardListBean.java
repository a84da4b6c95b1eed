/*
 * The setter returns this, so a list can be set and the bean passed on in one expression; it
 * stores the given list itself.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Today's free exchange codes, from app/getCardList; also cached per day by SpExchangeCode.
 */
public class ExchangeCardListBean {

    private List<FreeCodeBean> list;

    public List<FreeCodeBean> getList() {
        return list;
    }

    public ExchangeCardListBean setList(List<FreeCodeBean> list) {
        this.list = list;
        return this;
    }
}
