/*
 * Builds one Retrofit instance with Gson conversion and the shared OkHttp client on first access;
 * getService creates an implementation of any endpoint interface from it.
 */
package com.pritania.http

import com.sw.basiclib.http.BaseHttpConfig
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtils {
    private var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BaseHttpConfig.MINI_APP_URL)
        .client(HttpConfig().getOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()


    @JvmStatic
    fun <T> getService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
