/*
 * Read-only model of the accounts that can be recovered: an outer list of Item records, each
 * carrying identity, display fields and counters. No setters exist here, and every getter returns
 * its field as stored.
 */
package com.pritania.core.user.entity;

import java.util.List;

/**
 * 可找回的账号(app/getLostInfo)
 */
public class FindBackAccountBean {
    /**
     * This field is never assigned in this class, so getList returns null when the body carried no
     * list.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * 一个可找回的账号
     */
    public static class Item {
        private String wxId;
        private String name;
        private String imgUrl;
        /**
         * 金币
         */
        private String integral;
        /**
         * 活跃度
         */
        private int activity;
        /**
         * 兑换记录条数
         */
        private int exchangeCount;

        public String getWxId() {
            return wxId;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIntegral() {
            return integral;
        }

        public int getActivity() {
            return activity;
        }

        public int getExchangeCount() {
            return exchangeCount;
        }
    }
}
