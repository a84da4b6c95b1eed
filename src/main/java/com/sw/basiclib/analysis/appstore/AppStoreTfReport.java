/*
 * Two posts shared by the store helpers. bind retries and records success. retention is sent once.
 * Both report success only through the SPUtils flag named by doneKey, and the helpers check that
 * flag before calling. A request is therefore repeated on later calls until the server answers
 * resultCode 1. Replies arrive on OkHttpUtils' callback and are logged under the tag.
 */
package com.sw.basiclib.analysis.appstore;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The bind and next-day retention requests that the Oppo, Vivo, Huawei and Xiaomi helpers send
 * alike. Each helper keeps its own channel check, endpoints, token and saved flags; tag names the
 * channel in the log ("tfdev==oppo==...").
 */
public class AppStoreTfReport {

    /**
     * Posts the map as JSON with the token header. resultCode 1 sets the SPUtils flag doneKey and,
     * with keepChannel, keeps the channel of an open campaign in SpAppStoreTf. retry is the number
     * of re-sends left: a network error or resultCode -1 sends it again while retry is 0 or more.
     */
    public static void bind(final String tag, final String url, final String token, final String doneKey,
                            final boolean keepChannel, final Map<String, Object> map, final int retry) {
        // Ends the retry chain; the helpers pass 1, so at most two requests go out per call.
        if (retry < 0) {
            return;
        }
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(map))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result<AppStoreTfBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("tfdev==" + tag + "==" + e.getMessage());
                        bind(tag, url, token, doneKey, keepChannel, map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result<AppStoreTfBean> result, int id) {
                        KLog.e("tfdev==" + tag + "==" + result);
                        if (result != null && result.getResultCode() == 1) {
                            SPUtils.put(doneKey, true);
                            // The body is read only after success; a null body or a closed
                            // campaign leaves the saved channel unchanged.
                            AppStoreTfBean bean = result.getResultBody();
                            if (keepChannel && bean != null && bean.isOpen()) {
                                SpAppStoreTf.saveAppStoreTfChannel(bean.getChannel());
                            }
                        } else if (result != null && result.getResultCode() == -1) {
                            bind(tag, url, token, doneKey, keepChannel, map, retry - 1);
                        }
                    }
                });
    }

    /**
     * Posts the next-day retention (the map as JSON, with the token header) once: resultCode 1
     * sets the SPUtils flag doneKey; an error is not retried and waits for the next call.
     */
    public static void retention(final String tag, String url, String token, final String doneKey, Map<String, Object> map) {
        // Takes no retry count: an error is only logged.
        OkHttpUtils.postString()
                .url(url)
                .addHeader("token", token)
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("tfdev==" + tag + "==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result result, int id) {
                        KLog.e("tfdev==" + tag + "==" + result);
                        if (result != null && result.getResultCode() == 1) {
                            // Once this is set, the caller's flag check stops further retention
                            // posts.
                            SPUtils.put(doneKey, true);
                        }
                    }
                });
    }
}
