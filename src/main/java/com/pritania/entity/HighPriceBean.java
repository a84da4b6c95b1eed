/*
 * A single wrapper; getProduct returns null when no product was sent.
 */
package com.pritania.entity;

/**
 * The prize product from app/getHighPriceProduct and app/getRandomTowerProduct.
 */
public class HighPriceBean {

    private Product product;

    public Product getProduct() {
        return product;
    }
}
