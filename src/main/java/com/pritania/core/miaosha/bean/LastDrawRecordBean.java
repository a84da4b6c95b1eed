/*
 * Holds the reply of the last-draw query as a list of won items. The fields are filled from JSON
 * by name and read only through getters. An item's type decides whether productImg is shown, and
 * time tells which session it came from.
 */
package com.pritania.core.miaosha.bean;

import java.util.List;

/**
 * 上一场抽奖的结果(snapUpNew/getLastDrawRecord)
 */
public class LastDrawRecordBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * 抽中的一项奖励
     */
    public static class Item {
        /**
         * 奖励类型 1-7:金币/活跃度/加速卡 8:商品
         */
        private int type;
        /**
         * 商品图片,type为8时使用
         */
        private String productImg;
        /**
         * 场次
         */
        private String time;

        public int getType() {
            return type;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getTime() {
            return time;
        }
    }
}
