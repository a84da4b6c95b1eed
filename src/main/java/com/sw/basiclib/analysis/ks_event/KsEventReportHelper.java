/*
 * apiReport builds a fresh device-id map and adds the app id from initParams, the channel and the
 * event name. It posts the map once per call with no token; before initParams the app id is an
 * empty string.
 */
package com.sw.basiclib.analysis.ks_event;

import android.content.Context;
import android.text.TextUtils;

import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.utils.ChannelHelper;

import java.util.Map;

/**
 * Reports conversion events of Kuaishou campaigns to the server (which passes them on to Kuaishou): only on the
 * "kuaishou" channel and while AdConfig.KS_API_ACTIVE is on. initParams gives the app id they are sent with.
 */
public class KsEventReportHelper {

    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/ksEventReport";

    private static String mAppId = "";

    public static void initParams(String appId) {
        mAppId = appId;
    }

    public static void apiReport(Context context, KsEventEnum event) {
        // Checked on every call, so a change to AdConfig.KS_API_ACTIVE or the channel takes effect
        // at the next event.
        if (!AdConfig.KS_API_ACTIVE || !TextUtils.equals("kuaishou", ChannelHelper.getChannel(context))) {
            return;
        }
        Map<String, Object> map = AnalysisReport.deviceIds(context);
        map.put("appId", mAppId);
        map.put("channel", ChannelHelper.getChannel(context));
        map.put("event", event.name());
        // Sends an empty token header; retry 1 gives at most two requests, and the same event can
        // be reported on every call.
        AnalysisReport.post(URL, "", map, 1);
    }
}
