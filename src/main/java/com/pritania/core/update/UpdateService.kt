/*
 * Declares the Retrofit call for the latest version info. Being a suspend function, it returns the
 * parsed Result directly and throws any network error into the calling coroutine.
 */
package com.pritania.core.update

import com.sw.basiclib.http.Result
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface UpdateService {

    /**
     * 最新版本信息: channel, childChannel (when set), appId, version_code as query parameters.
     */
    @GET("app/getVersionInfo")
    suspend fun getVersionInfo(@QueryMap map: HashMap<String, Any>): Result<VersionInfoBean>
}
