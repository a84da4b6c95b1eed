/*
 * Wraps one page of Product entries; null when the page carries no list.
 */
package com.pritania.entity;

import java.util.List;

/**
 * One page of products of a welfare category (app/getSkinNewIntegralActivities...).
 */
public class WelfareProductBean {

    private List<Product> list;

    public List<Product> getList() {
        return list;
    }
}
