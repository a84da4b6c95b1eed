/*
 * Carries the one product chosen when skin selection ends; a subscriber reads it through
 * getSelectItem.
 */
package com.pritania.event;

import com.pritania.entity.Product;

// The skin choice is done: carries the chosen product
public class SelectSkinListFinishEvent {

    private Product selectItem;

    public SelectSkinListFinishEvent(Product selectItem) {
        this.selectItem = selectItem;
    }

    public Product getSelectItem() {
        return selectItem;
    }
}
