/*
 * Carries no data; receivers react to its type alone.
 */
package com.pritania.core.red_chat.event;

//展示活跃弹窗
public class RedChatShowActiveEvent {

    public RedChatShowActiveEvent() {
    }

}
