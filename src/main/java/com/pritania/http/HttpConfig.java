/*
 * Builds the OkHttp client that OkHttpUtils uses for every request made through MyHttpUtil. The
 * client has 30-second connect, read and write timeouts, a disk cache, a network-level
 * TokenInterceptor and an application-level CacheInterceptor. providesCache hands every built
 * client the same Cache instance.
 */
package com.pritania.http;

import com.pritania.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpConfig {

    // 是否开启缓存
    public static boolean OPEN_WELFARE_CACHE = true;

    // 缓存大小
    private static final int CACHE_SIZE = 100 * 1024 * 1024;

    // 共享的磁盘缓存实例
    private static Cache sCache;

    /**
     * Installs the client globally in OkHttpUtils, so requests built after this call go through
     * the client's timeouts, cache and interceptors.
     */
    public void initHttp() {
        OkHttpUtils.initClient(getOkHttpClient());
    }

    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .cache(providesCache());
        // OkHttp runs application interceptors such as CacheInterceptor once per call, but runs
        // network interceptors such as TokenInterceptor only when a request actually reaches the
        // network, so a cache hit skips TokenInterceptor.
        builder.addNetworkInterceptor(new TokenInterceptor().interceptor())
                .addInterceptor(new CacheInterceptor());
        OkHttpClient mOkHttpClient = builder.build();

        return mOkHttpClient;
    }

    protected Cache providesCache() {
        // Disk cache of 100 * 1024 * 1024 = 104,857,600 bytes in "SwCache" under the external
        // cache dir, shared by every client built here.
        synchronized (HttpConfig.class) {
            // Locking on the class keeps two threads from each creating a Cache over the same
            // directory.
            if (sCache == null) {
                File cacheFile = new File(MyApplication.getInstance().getExternalCacheDir(), "SwCache");
                sCache = new Cache(cacheFile, CACHE_SIZE);
            }
            return sCache;
        }
    }
}
