package com.pritania.core.user

import com.pritania.core.user.entity.AccountBean
import com.pritania.core.user.entity.FindBackAccountBean
import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 账号信息、找回与迁移。Every call sends the session token in the "token" header; the maps are the
 * JSON body.
 */
interface UserService {

    /**
     * 当前账号信息
     */
    @POST("app/getAccountInfo")
    suspend fun getAccountInfo(
        @Header("token") token: String
    ): Result<AccountBean>

    /**
     * 第三方账号信息: wxId, appId, type (1 微信, 2 QQ, 3 游客)
     */
    @POST("app/getThirdAccountInfo")
    suspend fun getThirdAccountInfo(
        @Header("token") token: String,
        @Body map: MutableMap<String, Any?>
    ): Result<AccountBean>

    /**
     * 迁移账号: wxId, type
     */
    @POST("app/migrateAccount")
    suspend fun migrateAccount(
        @Header("token") token: String,
        @Body map: MutableMap<String, Any?>
    ): Result<Any>

    /**
     * 可找回的账号: imei (MD5), oaid, androidId, appId
     */
    @POST("app/getLostInfo")
    suspend fun getLostInfo(
        @Header("token") token: String,
        @Body map: MutableMap<String, Any?>
    ): Result<FindBackAccountBean>
}
