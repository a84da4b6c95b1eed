/*
 * Wraps the old exchanges in one list field, which stays null if the response has none.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Exchanges made with the old app version, from user_exchange/getOlderExChangeList.
 */
public class ExchangeHistoryBean {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One old exchange; status 1 has a result to show, anything else has ended.
     */
    public static class ListDTO {
        private String name;
        private String img;
        /**
         * Defaults to 0, which reads as ended when never filled.
         */
        private int status;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getStatus() {
            return status;
        }
    }
}
