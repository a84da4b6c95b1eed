/*
 * Declares the Retrofit GET that fetches cards using caller-supplied query parameters, with
 * responses marked cacheable for five days.
 */
package com.pritania.core.card_collect

import com.pritania.model.bean.CardBean

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface CardCollectService {
    @GET("card/get_cache_cards")
    @Headers("Cache-Control: public, max-age=432000")
    suspend fun getCardCollectList(
        @QueryMap map: HashMap<String, Any>
    ): CardBean?
}
