/*
 * Carries one product's kind; a missing value reads as 0, which matches neither kind.
 */
package com.pritania.entity;

/**
 * Kind of a product, from app/getProductTypeByPid: 1 skin, 2 goods.
 */
public class ProductTypeBean {

    private int type;

    public int getType() {
        return type;
    }
}
