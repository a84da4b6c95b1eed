/*
 * Holds the random chat lines of app/getChatList as a list of text items. Both levels are
 * Serializable, so the whole reply can travel in an Intent or Bundle.
 */
package com.pritania.core.red_chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红包聊天的随机消息(app/getChatList)
 */
public class RedChatRandomMsgBean implements Serializable {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * 一条消息
     */
    public static class Item implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
