/*
 * Groups everything shown for one draw: the draw's own settings in DrawInfoBean, a count, the
 * participants, the winners as WinnerInfoBean, and the current user's own entry in
 * UserDrawInfoBean. The outer class, every nested class and WinnerInfoBean implement Serializable,
 * so the whole graph can go through Java serialization. A field whose type did not implement it
 * would make writing the object fail with NotSerializableException. The beans hold no logic, and
 * each getter returns the stored reference as is, including null for lists or objects never set.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖数据
 */
public class OutDrawInfoBean implements Serializable {

    /**
     * Draw settings; null until setDrawInfo is called, since nothing here creates a default
     * instance.
     */
    private DrawInfoBean drawInfo;
    /**
     * A top-level count kept apart from drawInfo's drawCount and takeCount; no method here links
     * or checks the three against each other.
     */
    private int count;
    /**
     * Participant records; TakeUsersBean keeps prize and exchange as Object, so Java serialization
     * of this list succeeds only when those runtime values are themselves serializable, as null,
     * boxed numbers and strings are.
     */
    private List<TakeUsersBean> takeUsers;
    /**
     * Uses the shared WinnerInfoBean type, the same element type as WinnerListBean's list, so
     * winner rows from either holder can be handled by the same code.
     */
    private List<WinnerInfoBean> winList;
    /**
     * The current user's entry; same shape as TakeUsersBean but with prize and exchange as int, so
     * they default to 0 instead of null.
     */
    private UserDrawInfoBean userDrawInfo;
    // 是否参加过抽奖
    private boolean partake = false;

    public boolean isPartake() {
        return partake;
    }

    public DrawInfoBean getDrawInfo() {
        return drawInfo;
    }

    public void setDrawInfo(DrawInfoBean drawInfo) {
        this.drawInfo = drawInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TakeUsersBean> getTakeUsers() {
        return takeUsers;
    }

    public void setTakeUsers(List<TakeUsersBean> takeUsers) {
        this.takeUsers = takeUsers;
    }

    public List<WinnerInfoBean> getWinList() {
        return winList;
    }

    public void setWinList(List<WinnerInfoBean> winList) {
        this.winList = winList;
    }

    public UserDrawInfoBean getUserDrawInfo() {
        return userDrawInfo;
    }

    public void setUserDrawInfo(UserDrawInfoBean userDrawInfo) {
        this.userDrawInfo = userDrawInfo;
    }

    /**
     * Settings of one draw: title, two prize tiers with their counts, limits, times, image and
     * tip, stored as plain fields with matching accessors.
     */
    public static class DrawInfoBean implements Serializable {

        private int id;
        private String title;
        private String firstPrize;
        private int firstPrizeCount;
        private String secondPrize;
        private int secondPrizeCount;
        private int countLimit;
        private String createTime;
        /**
         * createTime and lotteryTime are kept as raw strings; nothing here parses them, so
         * comparing or formatting them is left to the caller.
         */
        private String lotteryTime;
        private int drawCount;
        private String img;
        private int takeCount;
        private String tip;

        /**
         * firstName and firstImg are separate from firstPrize and change only through their own
         * setters; no method here fills them from other fields.
         */
        private String firstName;
        private String firstImg;

        /**
         * drawTypeId also appears on MyLuckDrawBean entries; neither class interprets its value.
         */
        private int drawTypeId;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLotteryTime() {
            return lotteryTime;
        }

        public void setLotteryTime(String lotteryTime) {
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

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getFirstImg() {
            return firstImg;
        }

        public void setFirstImg(String firstImg) {
            this.firstImg = firstImg;
        }

        public int getDrawTypeId() {
            return drawTypeId;
        }

        public void setDrawTypeId(int drawTypeId) {
            this.drawTypeId = drawTypeId;
        }
    }

    /**
     * Participant record: ids linking a user to a draw, creation time, display name and image,
     * share code, and untyped prize and exchange values.
     */
    public static class TakeUsersBean implements Serializable {

        private int id;
        private int userId;
        private int drawId;
        private String createTime;
        private String userImg;
        private String userName;
        private String shareCode;
        /**
         * Typed Object, so getPrize and getExchange return whatever was stored, possibly null;
         * cast only after checking the type.
         */
        private Object prize;
        private Object exchange;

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
    }

    /**
     * Same fields as TakeUsersBean, except that prize and exchange are primitives.
     */
    public static class UserDrawInfoBean implements Serializable {

        private int id;
        private int userId;
        private int drawId;
        private String createTime;
        private String userImg;
        private String userName;
        private String shareCode;
        /**
         * Primitive int, so an unset prize or exchange reads 0 and cannot be told apart from a
         * stored 0.
         */
        private int prize;
        private int exchange;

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

        public int getPrize() {
            return prize;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public int getExchange() {
            return exchange;
        }

        public void setExchange(int exchange) {
            this.exchange = exchange;
        }
    }
}
