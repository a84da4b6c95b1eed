/*
 * getBiddingList starts a coroutine in viewModelScope, calls the order-list endpoint with the
 * SpToken token and posts the body's list to biddingListResult.
 */
package com.pritania.core.zero_bidding.exchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.ZeroBiddingService
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.http.Result
import kotlinx.coroutines.launch

/**
 * 兑换订单列表 (app/getNewExchangeOrderList). The list is posted on success, null otherwise.
 */
class ExchangeBiddingViewModel : ViewModel() {

    /**
     * Observers get null for a non-1 code, a missing body or a thrown error, so they cannot tell
     * these cases apart.
     */
    val biddingListResult = MutableLiveData<List<NewExchangeOrderList.ExchangeOrderBean>?>()

    fun getBiddingList() {
        viewModelScope.launch {
            try {
                val result: Result<NewExchangeOrderList> =
                    RetrofitUtils.getService(ZeroBiddingService::class.java).getBiddingList(SpToken.getToken())
                // resultCode 1 is the only success; for example, code 0 with a body still posts
                // null.
                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    biddingListResult.value = result.resultBody!!.list
                } else {
                    biddingListResult.value = null
                }
            } catch (e: Exception) {
                biddingListResult.value = null
            }
        }
    }
}
