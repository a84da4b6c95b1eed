// Replacement for okhttputils (see com.zhy.http.okhttp.OkHttpUtils): runs one built request.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * execute() sends the request on OkHttp's own threads; the callback's parseNetworkResponse runs there too, and
 * onResponse / onError run on the main thread. A response whose code is not 2xx, a network failure and a parse
 * failure all end in onError.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // Every request gets id 0; okhttputils passes the id set on the builder, which these
        // builders lack.
        final int id = 0;
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                utils.getDelivery().post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    utils.getDelivery().post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    utils.getDelivery().post(() -> callback.onError(call, e, id));
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }
}
