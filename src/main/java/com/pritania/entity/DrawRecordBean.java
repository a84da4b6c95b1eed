package com.pritania.entity;

import java.util.List;

/**
 * The user's fragment draws for a product, from user_exchange/getFragmentRecord.
 */
public class DrawRecordBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * One draw record; the rows of DrawRecordDialog.
     */
    public static class Item {
    }
}
