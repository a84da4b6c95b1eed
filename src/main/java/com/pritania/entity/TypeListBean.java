/*
 * Wraps the category list that two endpoints share; the list is null if absent.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Welfare categories from app/getSkinIntegralCacheTypeHasIconHasRealName and
 * app/getIntegralCacheType.
 */
public class TypeListBean {

    private List<Type> list;

    public List<Type> getList() {
        return list;
    }
}
