/*
 * Fetches two server configurations in coroutines that last only as long as the ViewModel, and
 * stores the accepted results through SpConfig and SpWaterfallFlowGroup. Both methods build the
 * same request map of channel, optional childChannel, appId and version_code, then call the
 * matching MainService endpoint. The two calls share no state and need no order. A failure leaves
 * previously stored values unchanged.
 */
package com.pritania.core.main

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.pritania.MyApplication
import com.pritania.cache.config.SpConfig
import com.pritania.config.ConfigManager
import com.pritania.http.RetrofitUtils
import com.pritania.util.AppUtils
import com.sw.basiclib.advertisement.cache.SpWaterfallFlowGroup
import com.sw.basiclib.utils.ChannelHelper
import kotlinx.coroutines.launch
import java.util.HashMap

class MainViewModel : ViewModel() {
    /**
     * 获取公共配置信息，如活跃度。
     */
    fun getCommonConfig() {
        // The work runs in viewModelScope, so the caller returns at once with no result, and the
        // request is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val param = HashMap<String, Any>()
                param["channel"] = ChannelHelper.getChannel(MyApplication.getAppContext())
                // childChannel is sent only when the sub-channel is non-empty, and
                // TextUtils.isEmpty treats null as empty.
                if (!TextUtils.isEmpty(
                        ChannelHelper.getSubChannel(
                            MyApplication.getAppContext()
                        )
                    )
                ) {
                    param["childChannel"] =
                        ChannelHelper.getSubChannel(MyApplication.getAppContext())
                }
                param["appId"] = ConfigManager.getInstance().AD_ID
                param["version_code"] = AppUtils.getVersionCode(MyApplication.getAppContext()).toString()

                val service = RetrofitUtils.getService(MainService::class.java)
                val result = service.getCommonConfig(param)
                // Only resultCode 1 with a body counts as success, and a null result fails the
                // safe-call comparison.
                if (result?.resultCode == 1 && result.resultBody != null) {
                    result.resultBody?.let {
                        // A negative activityLimit is skipped so the stored value stays, e.g. -1
                        // saves nothing while 0 is saved.
                        if (it.activityLimit >= 0) {
                            SpConfig.saveNeedActive(it.activityLimit)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a network error, is only logged, and nothing is stored
                // or reported to the caller.
                KLog.e("silas==getCommonConfig==", "" + e.message)
            }
        }
    }

    /**
     * 获取瀑布流配置
     */
    fun getWaterfallFlowGroup() {
        // Builds the same parameters as getCommonConfig, but sends them to the waterfall endpoint.
        viewModelScope.launch {
            try {
                val param = HashMap<String, Any>()
                param["channel"] = ChannelHelper.getChannel(MyApplication.getAppContext())
                if (!TextUtils.isEmpty(
                        ChannelHelper.getSubChannel(
                            MyApplication.getAppContext()
                        )
                    )
                ) {
                    param["childChannel"] =
                        ChannelHelper.getSubChannel(MyApplication.getAppContext())
                }
                param["appId"] = ConfigManager.getInstance().AD_ID
                param["version_code"] = AppUtils.getVersionCode(MyApplication.getAppContext()).toString()

                val service = RetrofitUtils.getService(MainService::class.java)
                val result = service.getWaterfallFlowGroup(param)
                // The list is saved only when it is non-empty, so an empty server list keeps the
                // previously saved group.
                if (result?.resultCode == 1 && result.resultBody != null && result.resultBody!!.list != null && result.resultBody!!.list.size > 0) {
                    SpWaterfallFlowGroup.saveWaterfallFlowGroup(result.resultBody!!.list)
                }
            } catch (e: Exception) {
                KLog.e("silas==getWaterfallFlowGroup==", "" + e.message)
            }
        }
    }
}
