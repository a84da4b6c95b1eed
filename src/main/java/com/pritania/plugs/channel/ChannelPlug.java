/*
 * Thin pass-through to ChannelHelper, keeping channel lookup behind one app-level entry point.
 */
package com.pritania.plugs.channel;

import android.content.Context;

import com.sw.basiclib.utils.ChannelHelper;

/**
 * Channel of this build ("qq", "vivo", "xiaomi", ...).
 */
public class ChannelPlug {

    public static String getChannel(Context context) {
        return ChannelHelper.getChannel(context);
    }
}
