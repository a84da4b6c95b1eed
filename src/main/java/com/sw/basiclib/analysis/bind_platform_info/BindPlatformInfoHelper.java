/*
 * bindInfo stores the token and skips if it is empty or equals the last token the server accepted,
 * kept in SPUtils. Otherwise it posts the device ids plus channel and sub-channel. Only a
 * resultCode 1 reply records the token, so a failed or refused bind is tried again on the next
 * bindInfo call. There is no retry within one call.
 */
package com.sw.basiclib.analysis.bind_platform_info;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Binds this device's ids and channel to the signed-in account (the token, the latest one given to bindInfo or
 * updateToken), once per token: a token the server has taken is not bound again.
 */
public class BindPlatformInfoHelper {

    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/bindPlatformInfo";
    private static final String BIND_PLATFORM_INFO_TOKEN = "BIND_PLATFORM_INFO_TOKEN";

    private static String mToken = "";

    public static void bindInfo(Activity activity, String token) {
        // Runs before the checks, so mToken holds the latest token even when nothing is sent.
        updateToken(token);
        // TextUtils.isEmpty also treats a null token as empty, so nothing is sent until there is
        // one.
        if (TextUtils.isEmpty(mToken) || TextUtils.equals(mToken, (String) SPUtils.get(BIND_PLATFORM_INFO_TOKEN, ""))) {
            return;
        }
        // Captured so the reply saves the token this request was sent with, even if updateToken
        // changes mToken meanwhile.
        final String boundToken = mToken;
        Map<String, Object> map = AnalysisReport.deviceIds(activity);
        // Added to the map deviceIds returns, which is a new HashMap on each call.
        map.put("channel", ChannelHelper.getChannel(activity));
        map.put("childChannel", ChannelHelper.getSubChannel(activity));
        OkHttpUtils.postString()
                .url(URL)
                .content(new Gson().toJson(map))
                .addHeader("token", boundToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("bindInfo==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result result, int id) {
                        KLog.e("bindInfo==" + result);
                        if (result != null && result.getResultCode() == 1) {
                            SPUtils.put(BIND_PLATFORM_INFO_TOKEN, boundToken);
                        }
                    }
                });
    }

    public static void updateToken(String token) {
        mToken = token;
    }
}
