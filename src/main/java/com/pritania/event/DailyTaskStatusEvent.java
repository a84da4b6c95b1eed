/*
 * Empty marker event; subscribers fetch the task list again.
 */
package com.pritania.event;

// The daily tasks changed: reload them
public class DailyTaskStatusEvent {

    public DailyTaskStatusEvent() {
    }

}
