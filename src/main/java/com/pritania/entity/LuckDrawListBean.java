/*
 * Wraps a list of draw entries. Each entry has a title, two images, first and second prizes with
 * their counts, a count limit, a draw count and two time values. The list and most entry fields
 * have setters, so the object can be filled by hand as well as by a parser; smallImg has only a
 * getter.
 */
package com.pritania.entity;

import java.util.List;

public class LuckDrawListBean {
    /**
     * Null until a value is assigned, so callers must check it before iterating.
     */
    private List<ListBean> list;





    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Unlike the fields below it, this one has a getter but no setter.
         */
        private String smallImg;

        public String getSmallImg() {
            return smallImg;
        }

        private int id;
        private String title;
        private String firstPrize;
        /**
         * firstPrizeCount and secondPrizeCount are separate ints for the two prize tiers, and
         * nothing in this class ties them to countLimit or drawCount.
         */
        private int firstPrizeCount;
        private String secondPrize;
        private int secondPrizeCount;
        private int countLimit;
        /**
         * createTime and lotteryTime are typed Object, so whatever value was stored comes back
         * unchanged and callers must check its runtime type before use.
         */
        private Object createTime;
        private Object lotteryTime;
        private int drawCount;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFirstPrize() {
            return firstPrize;
        }

        public void setFirstPrize(String firstPrize) {
            this.firstPrize = firstPrize;
        }

        public int getFirstPrizeCount() {
            return firstPrizeCount;
        }

        public void setFirstPrizeCount(int firstPrizeCount) {
            this.firstPrizeCount = firstPrizeCount;
        }

        public String getSecondPrize() {
            return secondPrize;
        }

        public void setSecondPrize(String secondPrize) {
            this.secondPrize = secondPrize;
        }

        public int getSecondPrizeCount() {
            return secondPrizeCount;
        }

        public void setSecondPrizeCount(int secondPrizeCount) {
            this.secondPrizeCount = secondPrizeCount;
        }

        public int getCountLimit() {
            return countLimit;
        }

        public void setCountLimit(int countLimit) {
            this.countLimit = countLimit;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getLotteryTime() {
            return lotteryTime;
        }

        public void setLotteryTime(Object lotteryTime) {
            this.lotteryTime = lotteryTime;
        }

        public int getDrawCount() {
            return drawCount;
        }

        public void setDrawCount(int drawCount) {
            this.drawCount = drawCount;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
