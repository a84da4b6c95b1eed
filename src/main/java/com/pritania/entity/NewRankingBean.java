/*
 * Read-only session data in three parts: the prize and session fields, the list of Item rows and
 * the JumpInfo for the user. Only Item.online has a setter, so the app can mark rows online after
 * reading while everything else stays as received. list and jumpInfo stay null when absent.
 */
package com.pritania.entity;

import java.util.List;

/**
 * A ranking session (user_exchange/getNewExchangeById, newJumpRanking, newAddJump,
 * newUseSprintCard): the prize, the session state, the top list and the user's own place.
 * countDown is the time left in milliseconds; limit is the number of jumps left this round.
 */
public class NewRankingBean {

    private int id;
    private int type;
    private String num;
    private String name;
    private String img;
    private int status;
    /**
     * At most 2147483647 ms, about 24.8 days, fits in this int.
     */
    private int countDown;
    private int takeCount;
    /**
     * Defaults to 0 when absent, which reads as no jumps left.
     */
    private int limit;
    private JumpInfo jumpInfo;
    private List<Item> list;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getStatus() {
        return status;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getTakeCount() {
        return takeCount;
    }

    public int getLimit() {
        return limit;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public List<Item> getList() {
        return list;
    }

    /**
     * One row of the ranking list; count is the floor reached. online is set locally.
     */
    public static class Item {
        private int id;
        /**
         * Read as sent; nothing here sorts the list by it.
         */
        private int position;
        private String name;
        private String img;
        private int count;
        /**
         * Defaults to false; only setOnline changes it.
         */
        private boolean online;

        public int getId() {
            return id;
        }

        public int getPosition() {
            return position;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }
    }

    /**
     * The user's own place and floor count.
     */
    public static class JumpInfo {
        /**
         * Kept apart from list, so reading the user's place needs no search through the rows.
         */
        private int position;
        private String img;
        private int count;

        public int getPosition() {
            return position;
        }

        public String getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }
    }
}
