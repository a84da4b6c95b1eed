/*
 * Builds one report per call and posts it to the app/ttEventReport endpoint of the mini-app
 * server. The report holds the device ids from AnalysisReport plus the app id set by initParams,
 * the channel, the sub-channel and the event name. Calls from any channel other than "bytedance"
 * return before anything is built.
 */
package com.sw.basiclib.analysis.tt_event;

import android.content.Context;
import android.text.TextUtils;

import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.utils.ChannelHelper;

import java.util.Map;

/**
 * Reports conversion events of Toutiao (ByteDance) campaigns to the server (which passes them on to Toutiao): only
 * on the "bytedance" channel, with its sub-channel. initParams gives the app id they are sent with.
 */
public class TtEventReportHelper {

    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/ttEventReport";

    /**
     * Empty until initParams runs, so a report sent earlier carries an empty appId.
     */
    private static String mAppId = "";

    public static void initParams(String appId) {
        mAppId = appId;
    }

    public static void apiReport(Context context, TtEventEnum event) {
        if (!TextUtils.equals("bytedance", ChannelHelper.getChannel(context))) {
            return;
        }
        Map<String, Object> map = AnalysisReport.deviceIds(context);
        map.put("appId", mAppId);
        map.put("channel", ChannelHelper.getChannel(context));
        map.put("childChannel", ChannelHelper.getSubChannel(context));
        map.put("event", event.name());
        AnalysisReport.post(URL, "", map, 1);
    }
}
