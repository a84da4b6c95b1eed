/*
 * Fetches zero-bidding order data through ZeroBiddingService and posts each outcome to its own
 * LiveData for an observing screen. Each method launches a coroutine in viewModelScope and sends
 * the stored token with a map that holds only the id. A resultCode of 1 counts as success.
 * Failures and exceptions post null or false instead of throwing, and the three calls share no
 * state.
 */
package com.pritania.core.zero_bidding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.entity.OrderInfo
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

class ZeroBiddingOrderViewModel : ViewModel() {

    /**
     * A null value means the request failed, returned a code other than 1 or had no body.
     */
    val orderInfoResult: MutableLiveData<OrderInfo.OrderBean> = MutableLiveData()
    val sprintRecordResult: MutableLiveData<String> = MutableLiveData()
    val confirmRecord: MutableLiveData<Boolean> = MutableLiveData()

    fun getOrderInfo(id: String) {
        viewModelScope.launch {
            try {
                val params: HashMap<String, Any> = HashMap()
                params["id"] = id

                val api =
                    RetrofitUtils.getService(
                        ZeroBiddingService::class.java
                    )
                val resultBody = api.getOrderInfo(SpToken.getToken(), params)


                // The body is cast to OrderInfo only after resultCode 1 and a non-null body are
                // checked. A body of another type throws ClassCastException, which the catch turns
                // into null.
                if (resultBody != null && resultBody.resultCode == 1 && resultBody.resultBody != null) {
                    val body = resultBody.resultBody as OrderInfo
                    // Assigning value directly is allowed because viewModelScope runs on the main
                    // dispatcher.
                    orderInfoResult.value = body.order
                } else {
                    orderInfoResult.value = null
                }
            } catch (e: Exception) {
                orderInfoResult.value = null
            }

        }
    }

    fun getSprintRecord(id: String) {
        viewModelScope.launch {
            try {
                val params: HashMap<String, Any> = HashMap()
                params["id"] = id

                val api =
                    RetrofitUtils.getService(
                        ZeroBiddingService::class.java
                    )
                val resultBody = api.getSprintRecord(SpToken.getToken(), params)


                // The response body is not read here. Success posts the fixed string "success",
                // and anything else posts null.
                if (resultBody != null && resultBody.resultCode == 1) {
                    sprintRecordResult.value = "success"
                } else {
                    sprintRecordResult.value = null
                }
            } catch (e: Exception) {
                sprintRecordResult.value = null
            }

        }
    }

    fun getConfirmRecord(id: Int) {
        viewModelScope.launch {
            try {
                val params: HashMap<String, Any> = HashMap()
                params["id"] = id

                val api =
                    RetrofitUtils.getService(
                        ZeroBiddingService::class.java
                    )
                val resultBody = api.getIsConfirm(SpToken.getToken(), params)

                // Observers get the same false for a null response and for any code other than 1.
                confirmRecord.value = resultBody != null && resultBody.resultCode == 1

            } catch (e: Exception) {
                confirmRecord.value = false
            }

        }
    }
}
