/*
 * Puts ChannelHelper's channel and sub-channel into a new two-entry map and serializes it with a
 * fresh Gson, so each call reads the current values and returns new JSON.
 */
package com.sw.advertisement.topon.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.sw.basiclib.utils.ChannelHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom data a rewarded video carries to the server's reward callback (beside the user id): the channel and
 * sub-channel of this install, as JSON.
 */
public class UserDataUtil {

    public static String getCustomData(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("channel", ChannelHelper.getChannel(context));
        map.put("childChannel", ChannelHelper.getSubChannel(context));
        return new Gson().toJson(map);
    }
}
