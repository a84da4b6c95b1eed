/*
 * Wraps a list of exchange records, each holding an item's image, name, pid, countdown, dates,
 * status, ids, and queue and ranking data. The outer list has a setter, while every ListDTO field
 * is read through getters only.
 */
package com.pritania.entity;

import java.util.List;

public class MyExchangeBean {

    private List<ListDTO> list;




    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO {
        private String img;
        private String name;
        private int pid;
        private long countDown;
        /**
         * num is kept as a String, unlike the int counters below it.
         */
        private String num;
        private String createDate;
        private String closeDate;
        private int id;
        private int userId;
        private int status;
        private int type;
        private String uid;

        /**
         * usedQueueId, count, canTakeCount, ranking and the two booleans are stored independently;
         * for example, canTake is not derived from canTakeCount here.
         */
        private String usedQueueId;
        private int count;
        private int canTakeCount;
        private int ranking;
        /**
         * Its getter is named isHasDrawCount, which adds the is prefix to the field name.
         */
        private boolean hasDrawCount;
        private boolean canTake;

        public int getCanTakeCount() {
            return canTakeCount;
        }

        public int getCount() {
            return count;
        }

        public String getUid() {
            return uid;
        }

        public String getUsedQueueId() {
            return usedQueueId;
        }

        public boolean isHasDrawCount() {
            return hasDrawCount;
        }

        public boolean isCanTake() {
            return canTake;
        }

        public int getRanking() {
            return ranking;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCloseDate() {
            return closeDate;
        }

        public int getStatus() {
            return status;
        }

        public String getImg() {
            return img;
        }

        public String getNum() {
            return num;
        }


        public long getCountDown() {
            return countDown;
        }
    }
}
