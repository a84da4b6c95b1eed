/*
 * Retrofit interface with two suspend GET calls that send a caller-built query map and return the
 * response body wrapped in Result.
 */
package com.pritania.core.main

import com.pritania.entity.CommonConfigBean
import com.pritania.entity.WaterfallFlowGroupWrapperBean
import com.sw.basiclib.http.Result
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MainService {

    @GET("config/getCommonConfig")
    suspend fun getCommonConfig(@QueryMap map: HashMap<String, Any>): Result<CommonConfigBean>

    @GET("app/getWaterfallFlowGroup")
    suspend fun getWaterfallFlowGroup(@QueryMap map: HashMap<String, Any>): Result<WaterfallFlowGroupWrapperBean>
}
