/*
 * Wraps the expired fragment batches; each Item describes one batch with its product, image,
 * expiry text and current status, all read-only.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Expired fragment batches from user_exchange/getOutTimeFragmentRecord.
 */
public class OutTimeFragmentBean {

    /**
     * Stays null when the response carries no list, so check before iterating.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * One expired batch; status 3 means it was exchanged and destroyed.
     */
    public static class Item {
        private int pid;
        private String name;
        private String img;
        /**
         * type is a String here, unlike the int types in the other beans, so compare it as text.
         */
        private String type;
        private int status;
        /**
         * Kept as the raw text from the server; no date parsing happens in this class.
         */
        private String outDate;
        private int batchId;

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getOutDate() {
            return outDate;
        }

        public int getBatchId() {
            return batchId;
        }
    }
}
