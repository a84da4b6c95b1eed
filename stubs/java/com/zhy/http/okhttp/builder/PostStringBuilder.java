// Replacement for okhttputils (see com.zhy.http.okhttp.OkHttpUtils): a POST whose body is one string of a given type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Null content goes out as an empty body, where okhttputils rejects it.
        return new RequestCall(requestBuilder().post(RequestBody.create(mediaType, content == null ? "" : content)).build());
    }
}
