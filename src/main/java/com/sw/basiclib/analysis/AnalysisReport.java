/*
 * Builds the JSON bodies the analysis helpers send and posts them. adType maps the enum to the
 * server's code. rewardCpm and otherCpm build show records, and deviceIds gathers ids. post sends
 * a map with a bounded retry. The store and report helpers pass rewardCpm or otherCpm straight to
 * post with a retry of 1. Nothing is kept between calls: each post serializes with a new Gson and
 * handles the reply on OkHttpUtils' callback.
 */
package com.sw.basiclib.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.lanrotro.umeng.OaidHelper;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.UuidHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * What the analysis reporters share: the records they send and how they send them.
 */
public class AnalysisReport {

    /**
     * The server's code for an ad type: reward video 1, info flow 2, insert 3, full insert 4, banner 5, normal
     * insert 6; any other type (splash) 1.
     */
    public static String adType(AdType adType) {
        // Tested in turn by identity; a null argument matches none of these and also ends at "1".
        if (adType == AdType.INFO_FLOW) {
            return "2";
        } else if (adType == AdType.INSERT) {
            return "3";
        } else if (adType == AdType.FULL_INSERT) {
            return "4";
        } else if (adType == AdType.BANNER) {
            return "5";
        } else if (adType == AdType.NORMAL_INSERT) {
            return "6";
        }
        return "1";
    }

    /**
     * The record of one rewarded show; a null ad type leaves "type" out.
     */
    public static Map<String, Object> rewardCpm(RewardInfoBean bean) {
        Map<String, Object> map = new HashMap<>();
        // Keys are the server's field names, so renaming one changes what the server receives.
        map.put("cpm", bean.getCpm());
        map.put("adn", bean.getAdn());
        map.put("firstOpenApp", bean.getFirstOpenApp());
        map.put("userValue", bean.getUserValue());
        map.put("funId", bean.getFunctionId());
        if (bean.getAdType() != null) {
            map.put("type", adType(bean.getAdType()));
        }
        map.put("userType", bean.getUserType());
        return map;
    }

    /**
     * The record of any other ad show (splash, banner, info flow, insert); a null ad type leaves "type" out.
     */
    public static Map<String, Object> otherCpm(String cpm, AdType adType) {
        Map<String, Object> map = new HashMap<>();
        map.put("cpm", cpm);
        if (adType != null) {
            map.put("type", adType(adType));
        }
        return map;
    }

    /**
     * The device ids that can be read (imei, oaid, mac, androidId); one that can't is left out.
     */
    public static Map<String, Object> deviceIds(Context context) {
        Map<String, Object> map = new HashMap<>();
        // A throw while reading the imei or the mac is caught and logged, so the other ids are
        // still collected.
        try {
            putIfNotEmpty(map, "imei", UuidHelper.getIMIEStatus(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        putIfNotEmpty(map, "oaid", OaidHelper.getOaid(context));
        try {
            putIfNotEmpty(map, "mac", UuidHelper.getMacAddress(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        putIfNotEmpty(map, "androidId", UuidHelper.getAndroidId(context));
        return map;
    }

    /**
     * Posts the map as JSON, with the token header when there is a token. retry is the number of re-sends left:
     * a network error or resultCode -1 sends it again while retry is 0 or more, so 1 means at most two requests.
     */
    public static void post(final String url, final String token, final Map<String, Object> map, final int retry) {
        // Ends the chain. With retry 1 the first request goes out, a failure re-sends with 0, and
        // a second failure calls with -1, which returns here.
        if (retry < 0) {
            return;
        }
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(map))
                .addHeader("token", token == null ? "" : token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("report==" + url + "==" + e.getMessage());
                        // Any network error counts toward the retry budget.
                        post(url, token, map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result result, int id) {
                        KLog.e("report==" + url + "==" + result);
                        // Only resultCode -1 re-sends; any other code, or a null result, ends the
                        // chain without another request.
                        if (result != null && result.getResultCode() == -1) {
                            post(url, token, map, retry - 1);
                        }
                    }
                });
    }

    private static void putIfNotEmpty(Map<String, Object> map, String key, String value) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither is put.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
