/*
 * Thin static front end over MobclickAgent: the onEvent overloads forward the id and label as
 * given, while onEventObject wraps the stored device id in a map.
 */
package com.lanrotro.umeng.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom events for Umeng analytics (the event ids are in StatisticsValue). Events sent with onEventObject carry
 * the device id given to init.
 */
public class StatisticsHelper {

    /**
     * Empty until init runs, so onEventObject calls made earlier send an empty device_id.
     */
    private static String sDeviceId = "";

    public static void init(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * @param label what the event is about (e.g. the product's name)
     */
    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEventObject(Context context, String eventId) {
        // A new map per call, holding only the device_id entry.
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", sDeviceId);
        MobclickAgent.onEventObject(context, eventId, map);
    }
}
