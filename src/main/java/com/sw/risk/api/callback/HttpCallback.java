/*
 * OkHttpUtil calls getType to parse the reply, then calls one of onError or onResponse, posted to
 * the main looper.
 */
package com.sw.risk.api.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Callback of OkHttpUtil: the JSON reply parsed into T, the type argument of the (anonymous) subclass. Both methods
 * run on the main thread; onError does nothing unless overridden.
 */
public abstract class HttpCallback<T> {

    public void onError(Call call, Exception e, int id) {
    }

    public abstract void onResponse(T response, int id);

    public Type getType() {
        // Needs a subclass that names T directly, such as new HttpCallback<RiskResp>() {...}.
        // OkHttpUtil always passes an id of 0.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
