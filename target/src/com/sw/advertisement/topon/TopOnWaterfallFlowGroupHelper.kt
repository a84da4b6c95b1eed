package com.sw.advertisement.topon

import android.content.Context
import android.text.TextUtils
import com.anythink.core.api.ATSDK
import com.lanrotro.log.KLog
import com.sw.basiclib.advertisement.cache.SpAdShowTimes
import com.sw.basiclib.advertisement.cache.SpUserValue
import com.sw.basiclib.advertisement.cache.SpWaterfallFlowGroup
import com.sw.basiclib.analysis.appstore.SpAppStoreSh
import com.sw.basiclib.analysis.appstore.SpAppStoreTf
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.basiclib.utils.ChannelHelper
import java.math.BigDecimal

/**
 * Pushes the traffic channel and the stored user-value group into the TopOn SDK as custom
 * targeting, so waterfall groups can be picked per user.
 */
object TopOnWaterfallFlowGroupHelper {

    @JvmStatic
    fun init(context: Context) {
        // The channel is built as "base_sub" when a sub-channel exists, e.g. "vivo" plus "a" gives
        // "vivo_a". The Tf override below only matches a bare "vivo" or "oppo", so it never
        // applies once a sub-channel has been appended.
        var channel = ChannelHelper.getChannel(context)
        if(!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))){
            channel = "${channel}_${ChannelHelper.getSubChannel(context)}"
        }
        // A non-empty Sh app-store channel wins only when the app is an app-store build. Otherwise
        // the Tf channel is used, and only for vivo or oppo.
        if(!TextUtils.isEmpty(SpAppStoreSh.getAppStoreShChannel()) && AppStoreHelper.isAppStore(context)){
            channel = SpAppStoreSh.getAppStoreShChannel()
        }else if(!TextUtils.isEmpty(SpAppStoreTf.getAppStoreTfChannel())){
            if (TextUtils.equals("vivo", channel) || TextUtils.equals("oppo", channel)){
                channel = SpAppStoreTf.getAppStoreTfChannel()
            }
        }
        val customMap: MutableMap<String, Any> = HashMap()
        customMap["channel"] = channel
        customMap["uservalue"] = SpUserValue.getUserValue()
        KLog.e("fuck==UserValue==${SpUserValue.getUserValue()}")
        ATSDK.initCustomMap(customMap)
    }

    @JvmStatic
    fun checkWaterfallFlowGroup(preEcpm: Double) {
        // Groups are checked in stored order and the first one whose lowerBound*100 is at or below
        // preEcpm wins, so the list order decides ties. For example, lowerBound 0.5 gives a
        // threshold of 50, and an eCPM of 60 selects that group. If no group matches, or the list
        // is null or empty, nothing changes.
        if(SpWaterfallFlowGroup.getWaterfallFlowGroup() != null && SpWaterfallFlowGroup.getWaterfallFlowGroup().isNotEmpty()){
            for (app in SpWaterfallFlowGroup.getWaterfallFlowGroup()){
                val showCpm = BigDecimal(preEcpm.toString())
                val openText = BigDecimal(app.lowerBound*100)
                if(showCpm.compareTo(openText) >= 0){
                    updateCustomInfo(app.labelName)
                    break
                }
            }
        }
    }

    @JvmStatic
    fun checkNextWaterfallFlowGroup(): Boolean {
        if(SpWaterfallFlowGroup.getWaterfallFlowGroup() != null && SpWaterfallFlowGroup.getWaterfallFlowGroup().isNotEmpty()){
            KLog.e("fuck==checkNextWaterfallFlowGroup==true")
            for (app in SpWaterfallFlowGroup.getWaterfallFlowGroup()){
                // The current group is skipped, so true means the group actually changed.
                if(TextUtils.equals(app.labelName, SpUserValue.getUserValue())){
                    continue
                }
                // This compares against the last stored reward eCPM, not against a value passed
                // in.
                val showCpm = BigDecimal(SpAdShowTimes.getLastRewardCpm().toString())
                val openText = BigDecimal(app.lowerBound*100)
                if(showCpm.compareTo(openText) >= 0){
                    updateCustomInfo(app.labelName)
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    private fun updateCustomInfo(userValue: String) {
        // The group is persisted before the SDK map is rebuilt, so the next init sends the same
        // value.
        SpUserValue.setUserValue(userValue)
        KLog.e("fuck==updateCustomInfo==${userValue}")
        var channel = ChannelHelper.getChannel()
        if(!TextUtils.isEmpty(ChannelHelper.getSubChannel())){
            channel = "${channel}_${ChannelHelper.getSubChannel()}"
        }
        if(!TextUtils.isEmpty(SpAppStoreSh.getAppStoreShChannel()) && AppStoreHelper.isAppStore()){
            channel = SpAppStoreSh.getAppStoreShChannel()
        }else if(!TextUtils.isEmpty(SpAppStoreTf.getAppStoreTfChannel())){
            if (TextUtils.equals("vivo", channel) || TextUtils.equals("oppo", channel)){
                channel = SpAppStoreTf.getAppStoreTfChannel()
            }
        }
        val customMap: MutableMap<String, Any> = HashMap()
        customMap["channel"] = channel
        customMap["uservalue"] = userValue
        ATSDK.initCustomMap(customMap)
    }

    @JvmStatic
    fun updateShCustomInfo() {
        var channel = ChannelHelper.getChannel()
        if(!TextUtils.isEmpty(ChannelHelper.getSubChannel())){
            channel = "${channel}_${ChannelHelper.getSubChannel()}"
        }
        // Unlike init, only the Sh override applies here; the vivo/oppo Tf override is not
        // applied.
        if(!TextUtils.isEmpty(SpAppStoreSh.getAppStoreShChannel()) && AppStoreHelper.isAppStore()){
            channel = SpAppStoreSh.getAppStoreShChannel()
        }
        val customMap: MutableMap<String, Any> = HashMap()
        customMap["channel"] = channel
        customMap["uservalue"] = SpUserValue.getUserValue()
        ATSDK.initCustomMap(customMap)
    }

}
