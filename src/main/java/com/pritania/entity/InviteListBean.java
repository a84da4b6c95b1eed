/*
 * Wraps the invited users in one list field, which stays null rather than empty when absent.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The users invited, from app/getInvitedUserList.
 */
public class InviteListBean {

    private List<InvitedUser> list;

    public List<InvitedUser> getList() {
        return list;
    }

    /**
     * One friend who entered the user's code, and when.
     */
    public static class InvitedUser {
        private String name;
        private String img;
        /**
         * Kept as the text received; nothing here parses it or sorts by it.
         */
        private String createDate;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
