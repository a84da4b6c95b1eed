// Stand-in for Umeng analytics (com.umeng.umsdk:common, not served by the registry), written from the callers in
// com.lanrotro and UmSharePlug: custom events and the page collection mode, which this stand-in sends nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    /**
     * Umeng's PageMode also has MANUAL and LEGACY modes; not here.
     */
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
