/*
 * Holds a single name string, set at construction and returned by getName.
 */
package com.pritania.core.red_chat.event;

//刷新聊天记录
public class RedChatRefreshRecordEvent {

    private String name;

    public RedChatRefreshRecordEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
