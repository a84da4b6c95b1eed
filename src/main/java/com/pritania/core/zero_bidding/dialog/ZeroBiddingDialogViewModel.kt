/*
 * Coroutines on viewModelScope call ZeroBiddingService with the token from SpToken and map each
 * reply to LiveData: the auction info or null, and true or false for a bid. Bid chances are
 * separate. getBiddingTime reads the count from SPUtils, and setBiddingTime writes it and
 * publishes it on bidingTime, so observers see a change only through setBiddingTime.
 */
package com.pritania.core.zero_bidding.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.ZeroBiddingService
import com.pritania.core.zero_bidding.entity.BiddingInfo
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.utils.SPUtils
import kotlinx.coroutines.launch

/**
 * The bid dialog's data: the product's auction (app/getBiddingInfo), placing a bid (app/bidding)
 * and the user's bid chances, which are kept on the device (SPUtils) so that they outlive the
 * dialog.
 */
class ZeroBiddingDialogViewModel : ViewModel() {

    /**
     * null on any failure.
     */
    val biddingInfo = MutableLiveData<BiddingInfo?>()

    /**
     * The bid chances after each change.
     */
    val bidingTime = MutableLiveData<Int>()

    /**
     * true once a bid was accepted; false when it was refused (the server's message is toasted).
     */
    val biddingSuccess = MutableLiveData<Boolean>()

    fun getBiddingInfo(pid: String, appId: String) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["pid"] = pid
                params["appId"] = appId
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java)
                    .queryBiddingProductInfo(SpToken.getToken(), params)
                // All three conditions must hold. resultCode 1 is the only success, so any other
                // code or a null body posts null, just as a thrown error does.
                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    biddingInfo.value = result.resultBody
                } else {
                    biddingInfo.value = null
                }
            } catch (e: Exception) {
                biddingInfo.value = null
            }
        }
    }

    /**
     * Bids integral coins on pid in the round batch.
     */
    fun getBidding(pid: String, integral: Int, batch: String) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["pid"] = pid
                params["integral"] = integral
                params["batch"] = batch
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java)
                    .sendBidding(SpToken.getToken(), params)
                // A bid counts as accepted on resultCode 1 alone; no body is needed.
                if (result != null && result.resultCode == 1) {
                    biddingSuccess.value = true
                } else {
                    if (result != null) {
                        // The toast appears only for a server refusal. A thrown exception posts
                        // false with no message.
                        ToastUtil.show(result.resultMsg)
                    }
                    biddingSuccess.value = false
                }
            } catch (e: Exception) {
                biddingSuccess.value = false
            }
        }
    }

    fun getBiddingTime(): Int {
        // Returns 0 when nothing is stored; reading does not post to bidingTime.
        return SPUtils.get(KEY_BIDDING_TIME, 0) as Int
    }

    fun setBiddingTime(time: Int) {
        SPUtils.put(KEY_BIDDING_TIME, time)
        // Saved first, then posted with .value, which LiveData requires on the main thread.
        bidingTime.value = time
    }

    companion object {
        private const val KEY_BIDDING_TIME = "zero_bidding_time"
    }
}
