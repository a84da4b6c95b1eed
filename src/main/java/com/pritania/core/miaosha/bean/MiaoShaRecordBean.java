/*
 * Holds one day's draw record grouped by session: each map key is a session and its value the
 * items won in it. The fields are filled from JSON by name and only read through getters. On each
 * item, type marks a product prize and status marks whether it has been exchanged.
 */
package com.pritania.core.miaosha.bean;

import java.util.List;
import java.util.Map;

/**
 * 某日的抽奖记录(snapUpNew/getDrawRecord)
 */
public class MiaoShaRecordBean {
    /**
     * 场次 -> 该场次抽中的奖励
     */
    private Map<String, List<Item>> list;

    /**
     * This stays null when the reply has no list, so callers need to check it before walking the
     * sessions.
     */
    public Map<String, List<Item>> getList() {
        return list;
    }

    /**
     * 抽中的一项奖励
     */
    public static class Item {
        private int id;
        private int productId;
        private String productName;
        private String productImg;
        private int typeId;
        /**
         * 奖励类型 8:商品
         */
        private int type;
        /**
         * 是否已兑换
         */
        private boolean status;

        public int getId() {
            return id;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public int getTypeId() {
            return typeId;
        }

        public int getType() {
            return type;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
