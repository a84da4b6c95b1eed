/*
 * Declares the Retrofit endpoints of the bidding feature: product and publicity lists, bid details
 * and placing bids, exchange orders, claiming won items, out-bidding notices and the bound payment
 * account. Every method sends the session token in a "token" header. The two GET list queries pass
 * appId as a URL query, since Retrofit allows no body on GET. The POST methods that take a map
 * send it as the request body through the Retrofit instance's converter. Each response is wrapped
 * in the library Result type.
 */
package com.pritania.core.zero_bidding

import com.pritania.core.zero_bidding.entity.BiddingInfo
import com.pritania.core.zero_bidding.entity.OrderInfo
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.core.zero_bidding.entity.ZeroProduct
import com.pritania.core.zero_bidding.entity.ZeroProductPublicityBean
import com.pritania.core.zero_bidding.exchange.NewExchangeOrderList
import com.pritania.entity.BindWxPayBean
import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each call to a suspend method must be made from a coroutine. getOutBiddingInfoOnService is the
 * only non-suspend method, so it can run outside a coroutine. Because it returns Result rather
 * than a Call, it depends on a call adapter for that type on the Retrofit instance, which Retrofit
 * looks up when the method is first used.
 */
interface ZeroBiddingService {

    /**
     * 零元杀商品列表
     */
    @GET("app/getBiddingProductList")
    suspend fun queryBiddingProductList(
        @Header("token") token: String,
        @Query("appId") appId: String
    ): Result<ZeroProduct>

    /**
     * 零元杀详情
     */
    @POST("app/getBiddingInfo")
    suspend fun queryBiddingProductInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<BiddingInfo>

    /**
     * 出价
     */
    @POST("app/bidding")
    suspend fun sendBidding(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<String>

    /**
     * 兑换列表
     */
    @POST("app/getNewExchangeOrderList")
    suspend fun getBiddingList(
        @Header("token") token: String
    ): Result<NewExchangeOrderList>

    /**
     * Posts a map body and, like every Result<String> endpoint here, gets back only a plain string
     * payload instead of a typed entity.
     */
    @POST("app/sprintRecord")
    suspend fun getSprintRecord(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<String>

    /**
     * 兑换订单详情
     */
    @POST("app/getNewOrderById")
    suspend fun getOrderInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<OrderInfo>

    /**
     * 零元杀竞拍成功
     */
    @POST("app/getBiddingSuccessList")
    suspend fun getBiddingSuccess(
        @Header("token") token: String
    ): Result<ZeroBiddingSuccess>

    /**
     * 零元杀确认领取
     */
    @POST("app/receiveBiddingProduct")
    suspend fun getBiddingReceive(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<String>

    /**
     * 竞价公示
     */
    @GET("app/getBiddingPublicity")
    suspend fun queryBiddingProductPublicityList(
        @Header("token") token: String,
        @Query("appId") appId: String
    ): Result<ZeroProductPublicityBean>

    /**
     * 领取商品
     */
    @POST("app/receiveHitProduct")
    suspend fun receiveHitProduct(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<String>

    /**
     * Takes its record keys in the map body; the keys are not fixed by this interface, so callers
     * must build them to match the server.
     */
    @POST("app/confirmRecord")
    suspend fun getIsConfirm(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<String>

    /**
     * Shares its path with getOutBiddingInfoOnService; both send only the token header and no
     * body.
     */
    @POST("app/getOutBiddingInfo")
    suspend fun getOutBiddingInfo(
        @Header("token") token: String
    ): Result<OutBiddingInfo>


    /**
     * Same shape as the other record endpoints: token header, map body, string result.
     */
    @POST("app/updateHitRecord")
    suspend fun getUpdateHitRecord(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<String>

    /**
     * 获取绑定的支付号
     */
    @POST("app/getBindThirdAccount")
    suspend fun getBindPayAccount(
        @Header("token") token: String
    ): Result<BindWxPayBean>

    /**
     * 绑定支付号
     */
    @POST("app/bindThirdAccount")
    suspend fun getForBindPayAccount(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<String>


    /**
     * Posts a map body and returns a string result, like the other record endpoints.
     */
    @POST("app/readBiddingInfo")
    suspend fun getReadBiddingInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<String>

    /**
     * 非挂起版本
     */
    @POST("app/getOutBiddingInfo")
    fun getOutBiddingInfoOnService(
        @Header("token") token: String
    ): Result<OutBiddingInfo>
}
