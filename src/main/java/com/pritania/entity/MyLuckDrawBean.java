/*
 * Models a list of lucky-draw entries for a multi-type list view. The outer class only carries the
 * list, and each entry combines one user's participation record with the fields of the draw
 * itself. Each entry implements the adapter library's MultiItemEntity, so a multi-type adapter
 * calls getItemType to choose the row layout. That choice is derived from lotteryTime, not from
 * the stored itemType.
 */
package com.pritania.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyLuckDrawBean {

    /**
     * Entries of the list; it has a getter but no setter, and nothing here replaces null with an
     * empty list, so code iterating it must handle null.
     */
    private List<MyLuckDrawInfoBean> list;

    public List<MyLuckDrawInfoBean> getList() {
        return list;
    }

    /**
     * One row: participation fields (id, userId, drawId, shareCode, prize, exchange) sit beside
     * draw fields (title, prize tiers, counts, lotteryTime, img, tip), all set and read through
     * plain accessors.
     */
    public static class MyLuckDrawInfoBean implements MultiItemEntity {
        /**
         * IS_END and IS_WAITING are the only two values getItemType can return, so a multi-type
         * adapter needs a layout registered for each of them.
         */
        public static final int IS_END = 1;
        public static final int IS_WAITING = 2;
        /**
         * Cached view type; getItemType overwrites it on every call, so any value given to
         * setItemType is replaced the next time the type is read.
         */
        private int itemType;
        private int id;
        private int userId;
        private int drawId;
        private String createTime;
        private String userImg;
        private String userName;
        private String shareCode;
        /**
         * prize and exchange are typed Object here, while the matching fields in
         * OutDrawInfoBean.UserDrawInfoBean are int, so check the runtime type before using them as
         * numbers.
         */
        private Object prize;
        private Object exchange;
        private String title;
        private String firstPrize;
        private int firstPrizeCount;
        private String secondPrize;
        private int secondPrizeCount;
        private int countLimit;
        /**
         * Only lotteryTime decides the row type; lotteryTimeStr has its own accessors and plays no
         * part in getItemType.
         */
        private String lotteryTime;
        private String lotteryTimeStr;
        private String img;
        private int takeCount;
        private String tip;
        private int drawTypeId;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getDrawId() {
            return drawId;
        }

        public void setDrawId(int drawId) {
            this.drawId = drawId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getShareCode() {
            return shareCode;
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }

        public Object getPrize() {
            return prize;
        }

        public void setPrize(Object prize) {
            this.prize = prize;
        }

        public Object getExchange() {
            return exchange;
        }

        public void setExchange(Object exchange) {
            this.exchange = exchange;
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

        public String getLotteryTime() {
            return lotteryTime;
        }

        public void setLotteryTime(String lotteryTime) {
            this.lotteryTime = lotteryTime;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getTakeCount() {
            return takeCount;
        }

        public void setTakeCount(int takeCount) {
            this.takeCount = takeCount;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public int getDrawTypeId() {
            return drawTypeId;
        }

        public void setDrawTypeId(int drawTypeId) {
            this.drawTypeId = drawTypeId;
        }

        public String getLotteryTimeStr() {
            return lotteryTimeStr;
        }

        public void setLotteryTimeStr(String lotteryTimeStr) {
            this.lotteryTimeStr = lotteryTimeStr;
        }

        // 有开奖时间时视为已结束，否则为等待开奖
        @Override
        public int getItemType() {
            // TextUtils.isEmpty is true for both null and "", so a missing or empty lotteryTime
            // gives IS_WAITING (2), while any non-empty string, even a single space, gives IS_END
            // (1).
            if (!TextUtils.isEmpty(lotteryTime)) {
                itemType = IS_END;
            } else {
                itemType = IS_WAITING;
            }
            return itemType;
        }

        /**
         * The stored value does not reach the adapter, because getItemType recomputes itemType
         * from lotteryTime before returning it.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
