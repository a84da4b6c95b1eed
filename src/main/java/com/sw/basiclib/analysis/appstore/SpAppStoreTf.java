/*
 * Stores one string in MMKV under a fixed key; each save replaces the previous channel, and
 * AppStoreTfReport.bind is its writer.
 */
package com.sw.basiclib.analysis.appstore;

import com.sw.basiclib.utils.MmkvHelper;

/**
 * Keeps the app-store campaign channel that an Oppo or Vivo bind returned. A read before any save returns an empty
 * string.
 */
public class SpAppStoreTf {

    private static final String APPSTORE_TF_CHANNEL = "APPSTORE_TF_CHANNEL";

    public static void saveAppStoreTfChannel(String channel) {
        MmkvHelper.getMmkv().encode(APPSTORE_TF_CHANNEL, channel);
    }

    public static String getAppStoreTfChannel() {
        return MmkvHelper.getMmkv().decodeString(APPSTORE_TF_CHANNEL, "");
    }
}
