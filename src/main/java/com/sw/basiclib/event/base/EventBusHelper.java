/*
 * Every call goes to EventBus.getDefault(), so all subscribers share one bus.
 */
package com.sw.basiclib.event.base;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus (the default one). register and unregister may be called more than once.
 */
public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // EventBus throws when an object registers twice, and this check makes repeated register
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Skips objects that are not registered.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
