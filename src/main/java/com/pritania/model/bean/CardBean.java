/*
 * Maps a response whose code and list of Data sit at the top level, so callers check code
 * themselves before reading data. Only getters exist, so every field keeps its Java default until
 * filled from the response.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * 集卡商品(card/get_cache_cards),接口直接返回 {code, data}
 */
public class CardBean {
    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * id is text here, not an int.
         */
        private String id;
        private String name;
        /**
         * Keeps the response's snake_case name, and its getter follows it.
         */
        private String good_image;
        /**
         * 对应游戏的真实名称
         */
        private String realName;
        /**
         * 商品分类id(游戏类型)与价格
         */
        private int typeId;
        /**
         * amount is a float, so show it rounded.
         */
        private float amount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGood_image() {
            return good_image;
        }

        public String getRealName() {
            return realName;
        }

        public int getTypeId() {
            return typeId;
        }

        public float getAmount() {
            return amount;
        }
    }
}
