// Replacement for okhttputils (see com.zhy.http.okhttp.OkHttpUtils): what every request builder shares.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * Url and headers of one request; build() gives the RequestCall that runs it.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    protected Request.Builder requestBuilder() {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // A null value becomes an empty one here instead of making OkHttp's Headers.Builder
            // throw.
            headerBuilder.add(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        return new Request.Builder().url(url).headers(headerBuilder.build());
    }

    public abstract RequestCall build();
}
