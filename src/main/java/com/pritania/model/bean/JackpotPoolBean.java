/*
 * Maps the gift pool response: code at the top level and a Data holding the jackpot list. Unlike
 * the other beans here, Jackpot has setters, so entries can also be built or changed in code.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * 礼品池(snapUpNew/getJackpot),接口直接返回 {code, data}
 */
public class JackpotPoolBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the response has no jackpot list, so guard before iterating.
         */
        private List<Jackpot> jackpot;

        public List<Jackpot> getJackpot() {
            return jackpot;
        }
    }

    /**
     * 礼品池中的一项
     */
    public static class Jackpot {
        private String name;
        private String img_url;
        /**
         * 是否为商品
         */
        private boolean isProduct;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        /**
         * Getter and setter keep the field name as written, giving getIsProduct and setIsProduct.
         */
        public boolean getIsProduct() {
            return isProduct;
        }

        public void setIsProduct(boolean isProduct) {
            this.isProduct = isProduct;
        }
    }
}
