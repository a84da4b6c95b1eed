/*
 * Wraps a list of image URL strings; null if the response lacks it.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Image URLs from config/randomImg.
 */
public class RandomImgBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
