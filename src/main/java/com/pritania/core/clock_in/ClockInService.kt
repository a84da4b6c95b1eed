/*
 * Declares the clock-in list request, whose Cache-Control header lets an HTTP cache reuse the
 * response for 432000 seconds, or five days.
 */
package com.pritania.core.clock_in

import com.pritania.entity.ClockInBean
import com.sw.basiclib.http.Result2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface ClockInService {
    @GET("daka/get_cache_pifu")
    @Headers("Cache-Control: public, max-age=432000")
    suspend fun getClockInList(@QueryMap map: HashMap<String, Any?>): Result2<MutableList<ClockInBean>>
}
