/*
 * Wraps one page of Praises; list stays null when the response lacks it.
 */
package com.pritania.entity;

import java.util.List;

/**
 * One page of praises from app/getPraisies.
 */
public class PraisiesListBean {

    private List<Praises> list;

    public List<Praises> getList() {
        return list;
    }
}
