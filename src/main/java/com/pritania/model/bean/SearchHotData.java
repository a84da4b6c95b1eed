package com.pritania.model.bean;

/**
 * 搜索热词(app/getHotWords)
 */
public class SearchHotData {
}
