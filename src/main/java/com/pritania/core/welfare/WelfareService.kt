/*
 * Declares four Retrofit suspend GET calls for welfare data over two endpoints, one general and
 * one for skins. Each endpoint is declared twice: once with a Cache-Control header of
 * max-age=432000 seconds (5 × 86400), and once with max-age=0, so callers choose caching by
 * choosing the method. All four send the token as a header, pass the map as query parameters and
 * return a Result wrapping a nullable WelfareProductBean.
 */
package com.pritania.core.welfare

import com.pritania.entity.WelfareProductBean
import com.sw.basiclib.http.Result

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface WelfareService {

    /**
     * 福利信息(非皮肤标识)
     * 需要缓存 max-age 为缓存总时长 单位为 s 这里设置为5天
     * @return
     */
    @Headers("Cache-Control: public, max-age=432000")
    @GET("app/getSkinNewIntegralActivities")
    suspend fun queryCacheEntityWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, Any>): Result<WelfareProductBean?>

    /**
     * 福利信息(皮肤专用)
     * 需要缓存 max-age 为缓存总时长 单位为 s 这里设置为5天
     * @return
     */
    @Headers("Cache-Control: public, max-age=432000")
    @GET("app/getSkinNewIntegralActivitiesByStyle")
    suspend fun queryCacheSkinWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, Any>): Result<WelfareProductBean?>

    /**
     * 福利信息(非皮肤标识)
     *  max-age 为缓存总时长 这里设置为0 关闭缓存
     * @return
     */
    @Headers("Cache-Control: public, max-age=0")
    @GET("app/getSkinNewIntegralActivities")
    suspend fun queryEntityWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, Any>): Result<WelfareProductBean?>

    /**
     * 福利信息(皮肤专用)
     *  max-age 为缓存总时长 这里设置为0 关闭缓存
     * @return
     */
    @Headers("Cache-Control: public, max-age=0")
    @GET("app/getSkinNewIntegralActivitiesByStyle")
    suspend fun querySkinWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, Any>): Result<WelfareProductBean?>
}
