/*
 * Builds OkHttpUtils RequestCall objects, which callers then execute with a callback; nothing is
 * sent until that happens. Most methods turn a relative path, such as an HttpAPI constant, into a
 * full URL by prepending BaseHttpConfig.MINI_APP_URL. POST methods encode the parameter map as
 * JSON or as a form, and GET methods send it as query parameters. The WithToken variants add a
 * "token" header read from SpToken when the call is built.
 */
package com.pritania.http;

import com.google.gson.Gson;
import com.pritania.cache.token.SpToken;
import com.sw.basiclib.http.BaseHttpConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

public class MyHttpUtil {

    /**
     * 生成post表单请求
     */
    public static RequestCall postPromisuss(String url, Map<String, String> params) {
        RequestCall requestCall = OkHttpUtils.post()
                .url(url)
                .params(params)
                .build();
        return requestCall;
    }

    /**
     * Sends a JSON body with no base prefix and no token header, so url must already be complete.
     */
    public static RequestCall postPromisus(String url, Map<String, String> params) {
        RequestCall requestCall = OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
        return requestCall;
    }

    /**
     * 生成post请求
     */
    public static RequestCall post(String url, Map<String, String> params) {
        // startsWith("http") also matches "https" addresses, which pass through unchanged;
        // "app/appLogin" becomes BaseHttpConfig.MINI_APP_URL followed by "app/appLogin", and a
        // null url throws NullPointerException here.
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }

        RequestCall requestCall = OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
        return requestCall;
    }

    /**
     * 生成post请求（加入token头）
     */
    public static RequestCall postWithToken(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }

        RequestCall requestCall = OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
        return requestCall;
    }

    /**
     * 生成post请求（加入token头）
     */
    public static RequestCall postObjectWithToken(String url, Map<String, Object> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }

        RequestCall requestCall = OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
        return requestCall;
    }

    /**
     * 生成get请求
     */
    public static RequestCall get(String url) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        RequestCall requestCall = OkHttpUtils.get()
                .url(url)
                .build();
        return requestCall;
    }

    /**
     * 生成get请求（加入token头）
     */
    public static RequestCall getWithToken(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }

        RequestCall requestCall = OkHttpUtils.get()
                .url(url)
                .addHeader("token", SpToken.getToken())
                .params(params)
                .build();
        return requestCall;
    }

}
