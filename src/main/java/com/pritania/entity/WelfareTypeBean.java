/*
 * Wraps the skin category tabs, reusing the same Type as TypeListBean.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Skin categories from app/getSkinIntegralCacheTypeHasRealName.
 */
public class WelfareTypeBean {

    private List<Type> list;

    public List<Type> getList() {
        return list;
    }
}
