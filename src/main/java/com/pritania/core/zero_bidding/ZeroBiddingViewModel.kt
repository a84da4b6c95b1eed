/*
 * Loads zero-bidding product lists, publicity lists, outbid records and success records from
 * ZeroBiddingService, and publishes each one to its own LiveData. A null is posted when the
 * response code is not 1, a required body is missing, or the call throws. Each request method
 * starts its own coroutine in viewModelScope with the saved SpToken token, so it returns at once
 * and results reach observers later. The outbid and success queries then call the optional
 * Listener, and marking items read broadcasts a ZeroBiddingSuccessEvent.
 */
package com.pritania.core.zero_bidding

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.core.zero_bidding.entity.ZeroProduct
import com.pritania.core.zero_bidding.entity.ZeroProductPublicityBean
import com.pritania.event.ZeroBiddingSuccessEvent
import com.pritania.http.RetrofitUtils
import com.pritania.util.InstallAppHelper
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.http.Result
import kotlinx.coroutines.launch

class ZeroBiddingViewModel : ViewModel() {
    /**
     * Holds the product list after installed-app matches are moved to the front; null signals a
     * failed request or a missing list.
     */
    var zeroProductListResult = MutableLiveData<MutableList<ZeroProduct.ZeroProductBean>?>()
    var zeroProductListPublicityResult = MutableLiveData<MutableList<ZeroProductPublicityBean.ProductPublicityBean>?>()
    var listDataResult = arrayListOf<ZeroProduct.ZeroProductBean>()

    var readResult = MutableLiveData<String?>()

    var outBiddingInfoResult = MutableLiveData<List<OutBiddingInfo.OutBiddingInfoBean>?>()
    var successBiddingResult = MutableLiveData<List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>?>()

    private var listener: Listener? = null

    /**
     * Both callbacks fire after the matching LiveData is set, on success, failure and exception
     * alike.
     */
    interface Listener {
        fun runOutBiddingInfo()
        fun runSuccessBiddingInfo()
    }

    //查询列表
    fun queryZeroProduct(){
        viewModelScope.launch {
            try {
                val result: Result<ZeroProduct> =
                    RetrofitUtils.getService(ZeroBiddingService::class.java).queryBiddingProductList(SpToken.getToken(), ConfigManager.getInstance().PLATFORM_ID)
                // Only resultCode 1 with a non-null body and list counts as success; every other
                // case publishes null.
                if (result != null && result.resultCode == 1 && result.resultBody != null && result.resultBody!!.list != null) {

                    val zeroList = result.resultBody!!.list
                    try {
                        // Products whose name matches an installed app are moved to the front
                        if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().size > 0 && zeroList!=null){
                            val topList = arrayListOf<ZeroProduct.ZeroProductBean>()
                            // Walks backwards so removeAt(i) never shifts indices still to visit,
                            // and inserting each match at index 0 of topList keeps the matches in
                            // their original order. Example: [A, B, C] with A and C matching gives
                            // topList [A, C] and the final list [A, C, B].
                            for (i in zeroList.size -1 downTo  0){
                                val realName: String? = zeroList[i].realName
                                // Skips names that are empty or the literal text "null"; a product
                                // moves on the first installed app whose name contains its
                                // realName.
                                if ("null" != realName && !TextUtils.isEmpty(realName)){
                                    for (app in InstallAppHelper.getInstalledApplicationInfo()) {
                                        val appName = app.appName
                                        if (appName.contains(realName!!)){
                                            val zeroProductBean = zeroList[i]
                                            zeroList.removeAt(i)
                                            topList.add(0,zeroProductBean)
                                            break
                                        }
                                    }
                                }
                                // Matched products are prepended once, on the last pass at index
                                // 0; an empty list never enters the loop and stays unchanged.
                                if (i==0){
                                    zeroList.addAll(0,topList)
                                }
                            }
                        }
                    }catch (e1:Exception){
                        KLog.e("fuck install error=="+e1.message)
                    }

                    // An exception while reordering is only logged, and the list is still
                    // published in whatever order it has reached.
                    zeroProductListResult.value = zeroList

                } else{
                    zeroProductListResult.value = null
                }
            }catch (e:Exception){
                zeroProductListResult.value = null
            }
        }
    }

    //查询列表
    fun queryZeroProductPublicity(){
        viewModelScope.launch {
            try {
                val result: Result<ZeroProductPublicityBean> =
                    RetrofitUtils.getService(ZeroBiddingService::class.java).queryBiddingProductPublicityList(SpToken.getToken(), ConfigManager.getInstance().PLATFORM_ID)

                if (result != null && result.resultCode == 1 && result.resultBody != null && result.resultBody!!.list != null) {
                    zeroProductListPublicityResult.value = result.resultBody!!.list
                } else{
                    zeroProductListPublicityResult.value = null
                }

            }catch (e:Exception){
                zeroProductListPublicityResult.value = null
            }
        }

    }

    fun toGetOutBiddingInfo():Boolean{
        var isGetInfo = false
        viewModelScope.launch {
            try {
                val result: Result<OutBiddingInfo> =
                    RetrofitUtils.getService(ZeroBiddingService::class.java).getOutBiddingInfo(SpToken.getToken())

                // Unlike the product queries, the list itself is not checked, so a successful
                // response can still publish a null list.
                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    outBiddingInfoResult.value = result.resultBody!!.list
                    // Called after the value is set, so the listener can read the new
                    // outBiddingInfoResult synchronously.
                    listener?.runOutBiddingInfo()
                    isGetInfo = true
                } else{
                    outBiddingInfoResult.value = null
                    listener?.runOutBiddingInfo()
                }

            }catch (e:Exception){
                outBiddingInfoResult.value = null
                listener?.runOutBiddingInfo()
            }
        }
        return isGetInfo
    }

    fun getReadBiddingInfo(id: String) {

        viewModelScope.launch {
            try {
                // The id is sent under the "ids" key.
                val params = HashMap<String,Any>()
                params["ids"] = id
                val result: Result<String> =
                    RetrofitUtils.getService(ZeroBiddingService::class.java).getReadBiddingInfo(SpToken.getToken(),params)

                if (result != null && result.resultCode == 1) {

                    // The response body is ignored; success is reported as the string "success"
                    // and broadcast through EventBusHelper to any subscribers.
                    readResult.value = "success"
                    // 发送通知
                    EventBusHelper.post(ZeroBiddingSuccessEvent())
                } else{
                    readResult.value = null
                }

            }catch (e:Exception){
                readResult.value = null
            }
        }
    }


    fun getBiddingSuccess(){
        viewModelScope.launch {
            try {
                val result: Result<ZeroBiddingSuccess> =
                    RetrofitUtils.getService(ZeroBiddingService::class.java).getBiddingSuccess(SpToken.getToken())

                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    // As with the outbid query, only the code and body are checked, so a null list
                    // may be published here too.
                    successBiddingResult.value = result.resultBody!!.list
                    listener?.runSuccessBiddingInfo()
                } else{
                    successBiddingResult.value = null
                    listener?.runSuccessBiddingInfo()
                }

            }catch (e:Exception){
                successBiddingResult.value = null
                listener?.runSuccessBiddingInfo()
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks, since the ViewModel
     * otherwise keeps the reference.
     */
    fun setListener(mListener: Listener?) {
        listener = mListener
    }

}
