/*
 * Exposes account operations to the UI. Each public method launches a coroutine in viewModelScope,
 * calls a UserService endpoint from RetrofitUtils with the stored token, and posts the outcome
 * into one of four LiveData fields. A response counts as a success only when it is non-null and
 * its resultCode equals 1, and, where a body is used, the body is non-null. The calls do not
 * depend on each other and keep no state besides those LiveData values, so callers must observe
 * the matching field to get each result.
 */
package com.pritania.core.user

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.lanrotro.umeng.OaidHelper
import com.pritania.cache.SpBindPrize
import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.core.user.entity.AccountBean
import com.pritania.core.user.entity.FindBackAccountBean
import com.pritania.core.user.entity.FindBackAccountBean.Item
import com.pritania.http.RetrofitUtils
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.enums.LoginPlatform
import com.sw.basiclib.http.Result
import com.sw.basiclib.utils.MD5
import com.sw.basiclib.utils.UuidHelper
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {

    /**
     * Holds the account body from getAccountInfo, or null on any non-success response or
     * exception.
     */
    val accountInfoResult = MutableLiveData<AccountBean?>()
    /**
     * Set by getThirdAccountInfo: the account body on success, a freshly constructed AccountBean
     * on a non-success response, and null only when an exception is thrown.
     */
    val thirdAccountResult = MutableLiveData<AccountBean?>()
    /**
     * True only when migrateAccount gets resultCode 1; the response body is never checked.
     */
    val migrateAccountResult = MutableLiveData<Boolean>()
    /**
     * Receives the list from the recovery lookup, or null on failure; even on success the value
     * can be null if the body carries no list.
     */
    val getLostInfoResult = MutableLiveData<List<Item>?>()

    fun getAccountInfo() {
        viewModelScope.launch {
            try {
                val result: Result<AccountBean>? =
                    RetrofitUtils.getService(UserService::class.java).getAccountInfo(SpToken.getToken())
                if (result == null || result.resultCode != 1 || result.resultBody == null) {
                    accountInfoResult.value = null
                    return@launch
                }
                accountInfoResult.value = result.resultBody
            } catch (e: Exception) {
                accountInfoResult.value = null
            }
        }
    }

    fun getThirdAccountInfo(entity: ThreePlatformUserInfoEntity) {
        viewModelScope.launch {
            try {
                val map: MutableMap<String, Any?> = HashMap()
                // The platform user id goes under the wxId key for every platform, not only
                // Wechat.
                map["wxId"] = entity.id
                map["appId"] = ConfigManager.getInstance().getAD_ID()
                // Maps the login platform to the request's type code: Wechat gives "1", QQ "2",
                // Tourist "3". Any other platform leaves "type" out of the map entirely.
                when (entity.loginPlatform) {
                    LoginPlatform.Wechat -> map["type"] = "1"
                    LoginPlatform.QQ -> map["type"] = "2"
                    LoginPlatform.Tourist -> map["type"] = "3"
                    else -> {}
                }
                val result: Result<AccountBean>? =
                    RetrofitUtils.getService(UserService::class.java)
                        .getThirdAccountInfo(SpToken.getToken(), map)
                if (result == null || result.resultCode != 1 || result.resultBody == null) {
                    thirdAccountResult.value = AccountBean()
                    return@launch
                }
                thirdAccountResult.value = result.resultBody
            } catch (e: Exception) {
                thirdAccountResult.value = null
            }
        }
    }

    fun migrateAccount(entity: ThreePlatformUserInfoEntity) {
        viewModelScope.launch {
            try {
                val map: MutableMap<String, Any?> = HashMap()
                map["wxId"] = entity.id
                when (entity.loginPlatform) {
                    LoginPlatform.Wechat -> map["type"] = "1"
                    LoginPlatform.QQ -> map["type"] = "2"
                    LoginPlatform.Tourist -> map["type"] = "3"
                    else -> {}
                }
                val result: Result<Any>? =
                    RetrofitUtils.getService(UserService::class.java)
                        .migrateAccount(SpToken.getToken(), map)
                // Unlike the other calls, a null body still counts as success here.
                if (result == null || result.resultCode != 1) {
                    migrateAccountResult.value = false
                    return@launch
                }
                // The bind flag is written after the LiveData update and only on success; a failed
                // or throwing call leaves it unchanged.
                migrateAccountResult.value = true
                SpBindPrize.setIsBind(true)
            } catch (e: Exception) {
                migrateAccountResult.value = false
            }
        }
    }

    fun getLostInfo(context: Context) {
        viewModelScope.launch {
            try {
                val map: MutableMap<String, Any?> = HashMap()
                // Each device identifier is read in its own try block, so an exception for one
                // still lets the others and the request go ahead. A missing or empty value just
                // leaves its key out of the map.
                try {
                    val imei: String = UuidHelper.getIMIEStatus(context)
                    if (!TextUtils.isEmpty(imei)) {
                        // The IMEI is sent only as its MD5 digest, while oaid and androidId are
                        // sent as read.
                        val d: String = MD5.getMd5(imei)
                        map["imei"] = d
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val oaid: String? = OaidHelper.getOaid(context)
                    if (!TextUtils.isEmpty(oaid)) {
                        map["oaid"] = oaid
                    }
                    KLog.e("robin  oaid==$oaid")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val androidId: String? = UuidHelper.getAndroidId(context)
                    if (!TextUtils.isEmpty(androidId)) {
                        map["androidId"] = androidId
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //判断是否能够找回账号
                map["appId"] = ConfigManager.getInstance().getAD_ID()
                val result: Result<FindBackAccountBean>? =
                    RetrofitUtils.getService(UserService::class.java)
                        .getLostInfo(SpToken.getToken(), map)
                if (result == null || result.resultCode != 1 || result.resultBody == null) {
                    getLostInfoResult.value = null
                    return@launch
                }
                // The non-null assertion holds because the check above returns early on a null
                // body.
                getLostInfoResult.value = result.resultBody!!.list
            } catch (e: Exception) {
                getLostInfoResult.value = null
            }
        }
    }
}
