/*
 * Turns the raw OkHttp response into T for the subclass's callback methods.
 */
package com.sw.basiclib.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Callback that parses the JSON reply into T, the type argument its (anonymous) subclass gives, e.g.
 * {@code new ClassCallBack<Result<LoginBean>>() {...}}. A reply that doesn't parse ends in onError.
 */
public abstract class ClassCallBack<T> extends Callback<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // Reads T from the generic superclass of the concrete subclass. This needs a subclass that
        // names T directly, such as an anonymous class. A raw subclass gives no ParameterizedType.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Reads the whole body as a string. Gson handles nested generics such as Result<LoginBean>
        // because it gets the full Type.
        return GSON.fromJson(response.body().string(), type);
    }
}
