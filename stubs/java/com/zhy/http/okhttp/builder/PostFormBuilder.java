// Replacement for okhttputils (see com.zhy.http.okhttp.OkHttpUtils): a POST with a form-encoded body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private Map<String, String> params;

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value is sent empty; OkHttp's FormBody.Builder would throw on it.
                body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return new RequestCall(requestBuilder().post(body.build()).build());
    }
}
