/*
 * Read-only model of the draw-detail response: a status code plus data whose list holds one Goods
 * per session. Each session carries its time, countdown, participant avatars, its prize Items and
 * its gift pool of Jackpot entries. Item is the only class with setters, so its two draw counts
 * are the only values a caller can change after the object is built, for example with the matching
 * fields of TakeDrawBean.Data.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * 秒杀抽奖详情(snapUpNew/getNewDetails),接口直接返回 {code, data}
 */
public class SnapUpDetailsBean {
    /**
     * Status code passed through as received; this bean never interprets it.
     */
    private int code;
    /**
     * Stays null when the response carries no data object, so callers check it before reading the
     * list.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Wrapper whose only content is the list of sessions.
     */
    public static class Data {
        /**
         * 各场次
         */
        private List<Goods> list;

        public List<Goods> getList() {
            return list;
        }
    }

    /**
     * 一个场次
     */
    public static class Goods {
        /**
         * 场次时间
         */
        private int time;
        /**
         * 距离开奖/开始的秒数
         */
        private int countdown;
        /**
         * 参与者头像
         */
        private List<String> listImage;
        /**
         * Prizes offered in this session, each with its own pair of draw counts.
         */
        private List<Item> item;
        /**
         * 礼品池
         */
        private List<Jackpot> jackpot;

        public int getTime() {
            return time;
        }

        public int getCountdown() {
            return countdown;
        }

        public List<String> getListImage() {
            return listImage;
        }

        public List<Item> getItem() {
            return item;
        }

        public List<Jackpot> getJackpot() {
            return jackpot;
        }
    }

    /**
     * 场次中的一个奖品
     */
    public static class Item {
        private int id;
        private String name;
        private String img_url;
        private String realName;
        /**
         * Price and cost value are kept as text; no numeric parsing happens in this bean.
         */
        private String price;
        private String cost_value;
        /**
         * 我的参与次数
         */
        private int drawCount;
        /**
         * 总参与人次
         */
        private int allDrawCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getRealName() {
            return realName;
        }

        public String getPrice() {
            return price;
        }

        public String getCost_value() {
            return cost_value;
        }

        public int getDrawCount() {
            return drawCount;
        }

        /**
         * Lets a caller update the count in place without reloading the whole detail response.
         */
        public void setDrawCount(int drawCount) {
            this.drawCount = drawCount;
        }

        public int getAllDrawCount() {
            return allDrawCount;
        }

        /**
         * Updated alongside drawCount so the item shows both counts from the same draw result.
         */
        public void setAllDrawCount(int allDrawCount) {
            this.allDrawCount = allDrawCount;
        }
    }

    /**
     * 礼品池中的一项
     */
    public static class Jackpot {
        /**
         * Name and image only; a pool entry has no counts or id.
         */
        private String name;
        private String img_url;

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
