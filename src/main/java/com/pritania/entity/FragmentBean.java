/*
 * Read-only snapshot of one product's fragments; the keys of fragments are strings, so a lookup
 * for piece 5 uses "5", not the int 5.
 */
package com.pritania.entity;

import java.util.Map;

/**
 * Puzzle fragments of a product (user_exchange/getExchangeFragment and
 * getOutTimeFragmentRecordByBatchId). fragments maps the piece number "1".."9" to the count owned;
 * countDown is the time left in milliseconds.
 */
public class FragmentBean {

    private String name;
    private String img;
    private int type;
    private int queueId;
    /**
     * An int of milliseconds holds at most 2147483647 ms, about 24.8 days.
     */
    private int countDown;
    /**
     * The getter returns this map itself, so edits by a caller change this bean.
     */
    private Map<String, Integer> fragments;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public int getQueueId() {
        return queueId;
    }

    public int getCountDown() {
        return countDown;
    }

    public Map<String, Integer> getFragments() {
        return fragments;
    }
}
