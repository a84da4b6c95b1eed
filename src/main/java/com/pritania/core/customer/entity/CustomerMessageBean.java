/*
 * Models the reply of the message list: list holds the messages, each with its type and status
 * codes, time string and text, all read through getters. CustomerServiceActivity checks list for
 * null before use.
 */
package com.pritania.core.customer.entity;

import java.util.List;

/**
 * 客服留言
 */
public class CustomerMessageBean {
    private List<CustomerMessage> list;

    public List<CustomerMessage> getList() {
        return list;
    }

    /**
     * 一条留言
     */
    public static class CustomerMessage {
        /**
         * 问题类型 1:活跃度 2:金币 3:关于兑换 4:好友分享 5:关于订单 6:发货问题
         */
        private int type;
        /**
         * 状态 1:已提交 2:待回复 3:已回复
         */
        private int status;
        /**
         * 创建时间,如 "yyyy-MM-ddTHH:mm"
         */
        private String createDate;
        /**
         * createDate is kept as the raw string, not parsed here.
         */
        private String content;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }
    }
}
