/*
 * Sends claim, record-update and pay-account-binding requests to the zero-bidding service and
 * reports each outcome through LiveData that the UI observes. Every public method starts a
 * coroutine in viewModelScope, builds a string-keyed parameter map, and calls the service with the
 * token stored by SpToken. It then maps the response onto one LiveData. A result code of 1 counts
 * as success. Any other code or a null response shows a toast and posts false, except for one
 * fixed server message per call that is handled as its own case. Exceptions are caught and turned
 * into the same failure path.
 */
package com.pritania.core.zero_bidding

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.entity.OrderInfo
import com.pritania.core.zero_bidding.entity.ReceiveBiddingBean
import com.pritania.entity.BindWxPayBean
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

class ZeroBiddingReceiveViewModel : ViewModel() {

    /**
     * Receives true when getBiddingReceive or getCriticalReceive succeeds and false when either
     * fails, so an observer cannot tell which of the two calls produced the value.
     */
    val biddingReceive = MutableLiveData<Boolean>()

    /**
     * Only ever set to true, when a receive call's server message matches the fixed text checked
     * in that call; biddingReceive is left unchanged in that case.
     */
    val repeatExchange = MutableLiveData<Boolean>()

    val updateHitRecord = MutableLiveData<Boolean>()

    val isBindWx = MutableLiveData<Boolean>()

    /**
     * Holds the server's resultBody after a successful lookup, or null after any failure.
     */
    val bindInfo = MutableLiveData<BindWxPayBean>()

    /**
     * Posts the outcome to biddingReceive, or to repeatExchange on the matched message; results
     * arrive on the main thread because viewModelScope dispatches there.
     */
    fun getBiddingReceive(bean: ReceiveBiddingBean) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                // Each bean field is sent as its toString text, so a null field would be sent as
                // the literal text null rather than leaving the key out.
                map["id"] = bean.id.toString()
                map["loginType"] = bean.loginType.toString()
                map["gameId"] = bean.gameId.toString()
                map["num"] = bean.num.toString()
                map["platform"] = bean.platform.toString()
                map["contact"] = bean.contact.toString()
                map["remarks"] = bean.remarks.toString()
                map["serviceArea"] = bean.serviceArea
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java)
                    .getBiddingReceive(SpToken.getToken(), map)

                // A null result makes the safe call yield null, which is not equal to 1, so it
                // falls into the failure branch.
                if (result?.resultCode == 1) {
                    biddingReceive.value = true
                } else {
                    // An empty or missing server message is replaced by the fixed retry text, so
                    // the toast below always has something to show.
                    val msg = if (result == null || TextUtils.isEmpty(result.resultMsg)) {
                        "信息保存失败，请重试"
                    } else {
                        result.resultMsg
                    }

                    // This is an exact string comparison. If the server changes its wording, the
                    // response is treated as an ordinary failure with a toast.
                    if (TextUtils.equals("已存在该记录", msg)) {
                        repeatExchange.value = true
                    } else {
                        ToastUtil.show(msg)
                        biddingReceive.value = false
                    }
                }
            } catch (e: Exception) {
                ToastUtil.show("信息保存失败，请重试")
                biddingReceive.value = false
            }
        }
    }


    /**
     * Same flow as getBiddingReceive but adds contactType and calls receiveHitProduct; it reports
     * through the same biddingReceive and repeatExchange.
     */
    fun getCriticalReceive(bean: ReceiveBiddingBean) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["id"] = bean.id.toString()
                map["loginType"] = bean.loginType.toString()
                map["gameId"] = bean.gameId.toString()
                map["num"] = bean.num.toString()
                map["platform"] = bean.platform.toString()
                map["contact"] = bean.contact.toString()
                map["remarks"] = bean.remarks.toString()
                map["serviceArea"] = bean.serviceArea
                map["contactType"] = bean.contactType.toString()
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java)
                    .receiveHitProduct(SpToken.getToken(), map)

                if (result?.resultCode == 1) {
                    biddingReceive.value = true
                } else {
                    val msg = if (result == null || TextUtils.isEmpty(result.resultMsg)) {
                        "信息保存失败，请重试"
                    } else {
                        result.resultMsg
                    }

                    if (TextUtils.equals("已存在该记录", msg)) {
                        repeatExchange.value = true
                    } else {
                        ToastUtil.show(msg)
                        biddingReceive.value = false
                    }
                }
            } catch (e: Exception) {
                ToastUtil.show("信息保存失败，请重试")
                biddingReceive.value = false
            }
        }
    }

    /**
     * Updates a record from an OrderBean; unlike the receive calls, contactType is put into the
     * map without conversion.
     */
    fun getUpdateHitRecord(bean: OrderInfo.OrderBean) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["id"] = bean.id.toString()
                map["loginType"] = bean.loginType.toString()
                map["gameId"] = bean.gameId.toString()
                map["num"] = bean.num.toString()
                map["platform"] = bean.platform.toString()
                map["contact"] = bean.contact.toString()
                map["remarks"] = bean.remarks.toString()
                map["serviceArea"] = bean.serviceArea
                map["contactType"] = bean.contactType
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java)
                    .getUpdateHitRecord(SpToken.getToken(), map)

                if (result?.resultCode == 1) {
                    updateHitRecord.value = true
                } else {
                    val msg = if (result == null || TextUtils.isEmpty(result.resultMsg)) {
                        "信息保存失败，请重试"
                    } else {
                        result.resultMsg
                    }

                    // Here the matched message is treated as success, so updateHitRecord becomes
                    // true with no toast.
                    if (TextUtils.equals("已存在该记录", msg)) {
                        updateHitRecord.value = true
                    } else {
                        ToastUtil.show(msg)
                        updateHitRecord.value = false
                    }
                }
            } catch (e: Exception) {
                ToastUtil.show("信息保存失败，请重试")
                updateHitRecord.value = false
            }
        }
    }

    /**
     * Binds a pay account; the server's already-bound message counts as success, so isBindWx
     * becomes true either way.
     */
    fun getBindWx(account: String, type: Int, name: String, image: String) {
        viewModelScope.launch {
            try {
                val param = HashMap<String, Any>()
                param["account"] = account
                param["type"] = type.toString()
                param["name"] = name.toString()
                param["headImg"] = image.toString()
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java)
                    .getForBindPayAccount(SpToken.getToken(), param)

                if (result?.resultCode == 1) {
                    isBindWx.value = true
                } else {
                    val msg = if (result == null || TextUtils.isEmpty(result.resultMsg)) {
                        "绑定失败，请重试"
                    } else {
                        result.resultMsg
                    }

                    if (TextUtils.equals("已绑定", msg)) {
                        isBindWx.value = true
                    } else {
                        ToastUtil.show(msg)
                        isBindWx.value = false
                    }
                }
            } catch (e: Exception) {
                // The exception path uses the save-failure text rather than the binding-failure
                // text chosen above.
                ToastUtil.show("信息保存失败，请重试")
                isBindWx.value = false
            }
        }
    }

    /**
     * Takes no parameters beyond the stored token.
     */
    fun getBindWxInfo() {
        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java)
                    .getBindPayAccount(SpToken.getToken())
                if (result?.resultCode == 1) {
                    bindInfo.value = result.resultBody
                } else {
                    // A non-1 code and a thrown exception both post null, so observers see no
                    // difference between them.
                    bindInfo.value = null
                }
            } catch (e: Exception) {
                bindInfo.value = null
            }
        }
    }

}
