/*
 * Declares the Retrofit suspend endpoints for card composition: card types, paged card lists,
 * fetching and drawing cards by ID, composing, sprinting, confirming a compose, and the compose
 * history. Each call returns a Result wrapper whose body type depends on the endpoint; callers
 * such as loadCardType check resultCode before using resultBody.
 */
package com.pritania.core.card_compose.service

import com.pritania.core.card_compose.bean.CardComposeAppointCardBean
import com.pritania.core.card_compose.bean.CardComposeDrawCardListBean
import com.pritania.core.card_compose.bean.CardComposeListBean
import com.pritania.core.card_compose.bean.CardComposeRecordListBean
import com.pritania.core.card_compose.bean.CardComposeResultBean
import com.pritania.core.card_compose.bean.CardComposeTypeListBean
import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface CardComposeService {
    /**
     * This is the only endpoint sent without a token header; its parameters go in the query
     * string.
     */
    @GET("app/getTJTypeNew")
    suspend fun getDrawCardType(@QueryMap map: HashMap<String, Any?>): Result<CardComposeTypeListBean>

    //收集指定分页的牌数组
    @GET("app/getTJList")
    suspend fun queryCardList(@Header("token") token: String?, @QueryMap map: HashMap<String, Any>): Result<CardComposeListBean>

    //根据ID收集指定的牌
    @POST("app/getCardById")
    suspend fun queryCardInfoById(@Header("token") token: String?, @Body map: HashMap<String, Any>): Result<CardComposeAppointCardBean>

    //合成
    @POST("app/composeCard")
    suspend fun composeCard(@Header("token") token: String?, @Body map: HashMap<String, Any>): Result<String>

    //冲刺
    @POST("app/cardSprint")
    suspend fun cardSprint(@Header("token") token: String?, @Body map: HashMap<String, Any>): Result<String>

    //抽取卡牌
    @POST("app/collectCard")
    suspend fun queryDrawCardList(@Header("token") token: String?, @Body map: HashMap<String, Any>): Result<CardComposeDrawCardListBean>

    //根据ID抽取指定的卡牌
    @POST("app/collectCardById")
    suspend fun queryDrawCardById(@Header("token") token: String?, @Body map: HashMap<String, Any>): Result<CardComposeAppointCardBean>

    //合并过程
    @POST("app/confirmComposeStatus")
    suspend fun cardConfirmCompose(@Header("token") token: String?, @Body map: HashMap<String, Any>): Result<CardComposeResultBean>

    //获取卡牌合成记录
    @POST("app/getComposeCardList")
    suspend fun queryCardComposeRecordList(@Header("token") token: String?, @Body map: HashMap<String, Any>): Result<CardComposeRecordListBean>
}
