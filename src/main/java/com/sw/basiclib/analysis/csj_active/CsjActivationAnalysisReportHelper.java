/*
 * init must run first, or the channel and app id go out as empty strings. reportActivation checks
 * SpBuy's saved flag, then posts the device ids with those two values and no token header. A
 * resultCode 1 reply saves the flag and logs a statistics event, so later calls return at once. An
 * error or any other code is only logged, and the next call tries again.
 */
package com.sw.basiclib.analysis.csj_active;

import android.app.Activity;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.sw.basiclib.advertisement.cache.SpBuy;
import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Reports the install's activation to the server for Pangle (CSJ) campaign attribution, with the channel and app id
 * given to init and the device ids. It is sent until the server takes it (resultCode 1), then never again.
 */
public class CsjActivationAnalysisReportHelper {

    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/csjActivation";

    private static String mChannel = "";
    private static String mAppId = "";

    public static void init(String channel, String appId) {
        mChannel = channel;
        mAppId = appId;
    }

    public static void reportActivation(Activity activity) {
        // The flag is persisted, so the check holds across launches.
        if (SpBuy.isReportActivation()) {
            return;
        }
        Map<String, Object> map = AnalysisReport.deviceIds(activity);
        map.put("channel", mChannel);
        map.put("appId", mAppId);
        // No retry within a call; a resend depends on reportActivation being called again.
        OkHttpUtils.postString()
                .url(URL)
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("csj==activation==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result result, int id) {
                        KLog.e("csj==activation==" + result);
                        if (result != null && result.getResultCode() == 1) {
                            // The statistics event fires only on an accepted reply, never on
                            // errors or other codes.
                            SpBuy.saveReportActivation(true);
                            StatisticsHelper.onEvent(activity, StatisticsValue.TOU_FANG_REPORT_ACTIVE);
                        }
                    }
                });
    }
}
