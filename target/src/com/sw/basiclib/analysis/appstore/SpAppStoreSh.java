package com.sw.basiclib.analysis.appstore;

import com.sw.basiclib.utils.MmkvHelper;

/**
 * Keeps the app-store channel in MMKV. A read before any save returns an empty string.
 */
public class SpAppStoreSh {

    private static final String APPSTORE_SH_CHANNEL = "APPSTORE_SH_CHANNEL";

    public static void saveAppStoreShChannel(String channel) {
        MmkvHelper.getMmkv().encode(APPSTORE_SH_CHANNEL, channel);
    }

    public static String getAppStoreShChannel() {
        return MmkvHelper.getMmkv().decodeString(APPSTORE_SH_CHANNEL, "");
    }

}
