// Stand-in for the Umeng common SDK (com.umeng.umsdk:common), written from the app's callers: analytics set-up
// that reports to no server.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Would start Umeng with the app key and channel; the stand-in sends nothing. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    /** The early, consent-free part of init; nothing to do here. */
    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * The flag is ignored; Umeng switches its SDK logging with it.
     */
    public static void setLogEnabled(boolean enabled) {
    }
}
