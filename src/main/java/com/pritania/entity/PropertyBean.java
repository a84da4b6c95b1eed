/*
 * Lists what the user holds in the bag. Each item names a product and, through type, says whether
 * it is a fragment, a rush card or a timed skin, with its count and expiry where they apply. No
 * field has a setter, so everything keeps its Java default (0 or null) until filled from the
 * response.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Items in the user's bag, from user_exchange/getKnapsackInfo.
 */
public class PropertyBean {

    /**
     * Null when the response carries no list; guard before iterating.
     */
    private List<item> list;

    public List<item> getList() {
        return list;
    }

    /**
     * One bag item. type 1 is a fragment, 2 a rush card, 3 a time-limited skin that expires at
     * cancelDate ("yyyy-MM-dd HH:mm:ss").
     */
    public static class item {
        private int pid;
        private String name;
        private String img;
        private int type;
        private int typeId;
        private int count;
        private int snapId;
        /**
         * Only meaningful for type 3. It is plain text here, so parse it with a date format of
         * that pattern before comparing it with the current time.
         */
        private String cancelDate;
        /**
         * fragmentType is text and separate from the int type; the two are never derived from each
         * other here.
         */
        private String fragmentType;

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public int getTypeId() {
            return typeId;
        }

        public int getCount() {
            return count;
        }

        public int getSnapId() {
            return snapId;
        }

        public String getCancelDate() {
            return cancelDate;
        }

        public String getFragmentType() {
            return fragmentType;
        }
    }
}
