package com.sw.basiclib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppStoreHelper {

    /**
     * 是不是应用商店渠道
     * @param context 上下文
     * @return true 表示是应用商店渠道，false 表示非应用商店渠道
     */
    public static boolean isAppStore(Context context) {
        // Matching is exact and case-sensitive. A null channel matches none of the listed names.
        String channel = ChannelHelper.getChannel(context);
        for (String chan : getAppStoreChannel()) {
            if (TextUtils.equals(channel, chan)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as above, using the channel overload that takes no Context.
     */
    public static boolean isAppStore() {
        String channel = ChannelHelper.getChannel();
        for (String chan : getAppStoreChannel()) {
            if (TextUtils.equals(channel, chan)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list on each call, so callers may change the result freely.
     */
    private static List<String> getAppStoreChannel() {
        List<String> list = new ArrayList<>();
        list.add("vivo");
        list.add("huawei");
        list.add("qq");
        list.add("xiaomi");
        list.add("wandoujia");
        list.add("baidu");
        list.add("360");
        list.add("oppo");
        return list;
    }

}
