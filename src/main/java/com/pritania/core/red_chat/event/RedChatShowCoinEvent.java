/*
 * Carries no data; its type alone is the signal.
 */
package com.pritania.core.red_chat.event;

//展示金币弹窗
public class RedChatShowCoinEvent {

    public RedChatShowCoinEvent() {
    }

}
