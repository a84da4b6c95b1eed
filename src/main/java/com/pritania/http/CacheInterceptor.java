/*
 * Turns a request's max-age into a max-stale allowance before OkHttp's cache sees it, so marked
 * endpoints are answered from the cache.
 */
package com.pritania.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口缓存：请求头 Cache-Control 的 max-age 就是缓存总时长（如 @Headers("Cache-Control: public, max-age=432000")
 * 为 5 天）。在这段时间内，同一地址已缓存的响应直接返回，不看服务端给的缓存头；max-age=0 或没有该头时照常请求网络，
 * 网络响应照常写入缓存。
 * 作为应用拦截器（addInterceptor）每次调用只走一次，位于 OkHttp 自己的缓存之前，所以改的是请求的缓存条件。
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // maxAgeSeconds gives -1 when the header is absent, so the test below skips both that case
        // and 0.
        int maxAge = request.cacheControl().maxAgeSeconds();
        // The rebuilt request carries only max-stale, dropping the original max-age and any other
        // request cache directive.
        if (maxAge > 0) {
            //已缓存的响应自取回起 maxAge 秒内都可用（即使服务端标它已过期）
            request = request.newBuilder()
                    .cacheControl(new CacheControl.Builder().maxStale(maxAge, TimeUnit.SECONDS).build())
                    .build();
        }
        return chain.proceed(request);
    }
}
