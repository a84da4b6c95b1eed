/*
 * Serializable data model for chat records: the outer bean holds a list of ChatInfo entries, and
 * each entry may carry a list of PaperInfo rows. ChatInfo is a mutable set of message, sender,
 * card and reward fields with plain getters and setters. PaperInfo is filled only through its
 * constructor and is read by RedChatShowPrizeAdapter to render prize rows. Both nested classes
 * implement Serializable so that the whole record graph can be serialized along with the outer
 * bean.
 */
package com.pritania.core.red_chat.bean;

import java.io.Serializable;
import java.util.List;

public class RedChatRecordBean implements Serializable {
    /**
     * Null until setList is called, since the no-argument constructor leaves it unset.
     */
    private List<ChatInfo> list;

    public RedChatRecordBean() {
    }

    /**
     * One chat entry. Every field starts at 0, false or null, and only the setters or the
     * two-argument constructor change it.
     */
    public static class ChatInfo implements Serializable {
        /**
         * The capitalised field name is reached only through setSendType and getSendType.
         */
        private int SendType;
        private int userType;
        private int chatType;
        /**
         * Prize rows for this entry; the same PaperInfo type is what RedChatShowPrizeAdapter
         * displays.
         */
        private List<PaperInfo> paperInfos;
        private int maxCoin;
        private String head;
        private String name;
        private int maxActive;
        private String createDate;
        private String cardName;
        private String msg;

        private int id;
        private boolean prizeStatus;
        private int cardId;
        private String cardImage;
        private int coinPrize;
        private int activePrize;

        /**
         * Three numbered coin and active pairs, each with its own getter and setter; nothing in
         * this class links them to coinPrize, activePrize, maxCoin or maxActive.
         */
        private int coin1, active1, coin2, active2, coin3,  active3;

        /**
         * Its accessors are named getGetPrizeInfoString and setGetPrizeInfoString because the
         * field name itself starts with get.
         */
        private String getPrizeInfoString;
        private String redPaperName;



        public ChatInfo() {
        }
        /**
         * Sets only userType and the prize-info string; every other field keeps its default, so
         * paperInfos stays null.
         */
        public ChatInfo(int userType, String getPrizeInfoString) {
            this.userType = userType;
            this.getPrizeInfoString = getPrizeInfoString;
        }

        public void setGetPrizeInfoString(String getPrizeInfoString) {
            this.getPrizeInfoString = getPrizeInfoString;
        }

        public String getGetPrizeInfoString() {
            return getPrizeInfoString;
        }

        public void setRedPaperName(String redPaperName) {
            this.redPaperName = redPaperName;
        }

        public String getRedPaperName() {
            return redPaperName;
        }

        public int getCoin1() {
            return coin1;
        }

        public int getActive1() {
            return active1;
        }

        public int getCoin2() {
            return coin2;
        }

        public int getActive2() {
            return active2;
        }

        public int getCoin3() {
            return coin3;
        }

        public int getActive3() {
            return active3;
        }

        public void setCoin1(int coin1) {
            this.coin1 = coin1;
        }

        public void setActive1(int active1) {
            this.active1 = active1;
        }

        public void setCoin2(int coin2) {
            this.coin2 = coin2;
        }

        public void setActive2(int active2) {
            this.active2 = active2;
        }

        public void setCoin3(int coin3) {
            this.coin3 = coin3;
        }

        public void setActive3(int active3) {
            this.active3 = active3;
        }

        public void setCoinPrize(int coinPrize) {
            this.coinPrize = coinPrize;
        }

        public void setActivePrize(int activePrize) {
            this.activePrize = activePrize;
        }

        public int getCoinPrize() {
            return coinPrize;
        }

        public int getActivePrize() {
            return activePrize;
        }

        public String getCardImage() {
            return cardImage;
        }

        public void setCardImage(String cardImage) {
            this.cardImage = cardImage;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isPrizeStatus() {
            return prizeStatus;
        }

        public void setPrizeStatus(boolean prizeStatus) {
            this.prizeStatus = prizeStatus;
        }

        public int getCardId() {
            return cardId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setSendType(int sendType) {
            SendType = sendType;
        }

        public void setChatType(int chatType) {
            this.chatType = chatType;
        }

        public void setPaperInfos(List<PaperInfo> paperInfos) {
            this.paperInfos = paperInfos;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setName(String name) {
            this.name = name;
        }


        public void setMaxCoin(int maxCoin) {
            this.maxCoin = maxCoin;
        }

        public void setMaxActive(int maxActive) {
            this.maxActive = maxActive;
        }


        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public String getCardName() {
            return cardName;
        }

        public int getMaxActive() {
            return maxActive;
        }

        public int getMaxCoin() {
            return maxCoin;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public int getSendType() {
            return SendType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getUserType() {
            return userType;
        }

        public int getChatType() {
            return chatType;
        }

        public List<PaperInfo> getPaperInfos() {
            return paperInfos;
        }
    }

    /**
     * Prize row with no setters: its values can only be supplied through the four-argument
     * constructor, and after the no-argument one all four fields stay null.
     */
    public static class PaperInfo implements Serializable {
        private String name;
        private String prizeInfo;
        private String data;
        private String image;

        public PaperInfo() {

        }

        /**
         * Arguments arrive as image, name, prizeInfo, data, an order that differs from the field
         * declarations, so callers must pass the image URL first.
         */
        public PaperInfo(String image, String name, String prizeInfo, String data) {
            this.name = name;
            this.prizeInfo = prizeInfo;
            this.data = data;
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public String getPrizeInfo() {
            return prizeInfo;
        }

        public String getData() {
            return data;
        }

        public String getImage() {
            return image;
        }
    }

    public List<ChatInfo> getList() {
        return list;
    }

    /**
     * Returns this so a new bean can be built and filled in one expression.
     */
    public RedChatRecordBean setList(List<ChatInfo> list) {
        this.list = list;
        return this;
    }
}
