/*
 * Read-only holder for the hot-word list; getList returns the field itself, which stays null until
 * it is filled in.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * 搜索热词(app/getHotWords): list holds the hot words SearchActivity offers.
 */
public class SearchHotData {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
