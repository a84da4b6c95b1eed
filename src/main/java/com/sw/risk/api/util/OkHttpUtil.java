/*
 * Sends the params map as a JSON body and lets OkHttp run the call on its own threads. The body is
 * parsed into the callback's type on that worker thread, and only the finished result or the error
 * is posted to the main thread. All calls share one client, and with it one connection pool and
 * dispatcher.
 */
package com.sw.risk.api.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sw.risk.api.callback.HttpCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The risk library's own HTTP: JSON posts on one OkHttpClient, replies parsed with Gson, callbacks on the main thread.
 * A network failure, a reply whose code is not 2xx and one that doesn't parse all end in onError.
 */
public class OkHttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void post(String url, Map<String, Object> params, HttpCallback<T> callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, GSON.toJson(params)))
                .build();
        // enqueue returns at once. The methods below run on an OkHttp worker thread.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posted to the main thread so that onError runs there, like onResponse.
                MAIN.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx code becomes an exception, so it reaches the same onError path
                        // as a parse failure.
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    // Parses off the main thread. The Type comes from the anonymous subclass of
                    // the callback.
                    T result = GSON.fromJson(response.body().string(), callback.getType());
                    MAIN.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onError(call, e, 0));
                } finally {
                    // Closes the response in every case, which releases its connection back to the
                    // pool.
                    response.close();
                }
            }
        });
    }
}
