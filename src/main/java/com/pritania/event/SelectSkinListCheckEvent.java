/*
 * Carries one check change in a skin list: which outer tab, which product, whether it was checked
 * or unchecked, and whether it came from search. All four values are set once in the constructor
 * and never change.
 */
package com.pritania.event;

import com.pritania.entity.Product;

// An item of a skin list was checked (cancelCheck false) or unchecked (cancelCheck true)
public class SelectSkinListCheckEvent {

    /**
     * Index of the outer tab whose list holds the product.
     */
    private int outSideTabPos;

    private Product product;

    private boolean cancelCheck;

    /**
     * True when the change came from the search results instead of a tab list.
     */
    private boolean fromSearch;

    public SelectSkinListCheckEvent(int outSideTabPos, Product product, boolean cancelCheck, boolean fromSearch) {
        this.outSideTabPos = outSideTabPos;
        this.product = product;
        this.cancelCheck = cancelCheck;
        this.fromSearch = fromSearch;
    }

    public int getOutSideTabPos() {
        return outSideTabPos;
    }

    public Product getProduct() {
        return product;
    }

    public boolean isCancelCheck() {
        return cancelCheck;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }
}
