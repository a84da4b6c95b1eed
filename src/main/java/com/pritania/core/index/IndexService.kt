/*
 * Declares the suspend Retrofit calls that fetch a category list as a Result of TypeListBean, each
 * taking a query map built by the caller.
 */
package com.pritania.core.index

import com.pritania.entity.TypeListBean
import com.sw.basiclib.http.Result
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface IndexService {
    /**
     * Lets HTTP caches reuse each response for 432000 seconds, which is five days.
     */
    @Headers(
        "Cache-Control: public, max-age=432000"
    )
    @GET("app/getIntegralCacheType")
    suspend fun getEntityWelfareType(
        @QueryMap params: HashMap<String, Any>?
    ): Result<TypeListBean>

    @Headers(
        "Cache-Control: public, max-age=432000"
    )
    @GET("app/getSkinIntegralCacheTypeHasIconHasRealName")
    suspend fun getSkinWelfareType(
        @QueryMap params: HashMap<String, Any>?
    ): Result<TypeListBean>

    @Headers(
        "Cache-Control: public, max-age=432000"
    )
    @GET("app/getSkinIntegralCacheTypeNewHasRealName")
    suspend fun getSkinWelfareTypeNew(
        @QueryMap params: HashMap<String, Any>?
    ): Result<TypeListBean>
}
