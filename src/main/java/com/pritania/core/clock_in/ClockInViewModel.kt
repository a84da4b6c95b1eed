/*
 * Loads the clock-in list through ClockInService and exposes it in clockInResult. Null means the
 * request failed, or it returned a code other than 1 or no data. Before publishing, entries whose
 * realName is contained in an installed app's name are moved to the front in their original
 * relative order.
 */
package com.pritania.core.clock_in

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.pritania.entity.ApplicationBean
import com.pritania.entity.ClockInBean
import com.pritania.http.RetrofitUtils
import com.pritania.util.InstallAppHelper
import kotlinx.coroutines.launch

/**
 * Description: 打卡
 */
class ClockInViewModel : ViewModel() {

    /**
     * Observers get null on any failure, including exceptions thrown by the request.
     */
    val clockInResult = MutableLiveData<List<ClockInBean>?>()

    fun getClockInList(map: HashMap<String, Any?>) {
        // viewModelScope runs on the main thread, so the LiveData value is set directly, and the
        // job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(ClockInService::class.java)?.getClockInList(map)
                if (result == null || result.code != 1 || result.data == null) {
                    clockInResult.value = null
                } else {
                    // The response's own list is reordered in place, so the published list is that
                    // same object.
                    var cardTypeList = result.data

                    //把已安装的游戏放到前面
                    try {
                        if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().size > 0 &&
                            cardTypeList != null) {
                            val topList = ArrayList<ClockInBean>()
                            // Iterating backwards keeps removeAt safe for the lower indices, and
                            // prepending to topList preserves server order. For example, [X, Y, Z]
                            // with X and Z installed ends as [X, Z, Y].
                            var i = cardTypeList.size - 1
                            while (i >= 0) {
                                val realName = cardTypeList[i].realName
                                // Skips entries whose realName is null, empty or the literal text
                                // null.
                                if (realName != null && !TextUtils.equals("null", realName) && !TextUtils.isEmpty(realName)) {
                                    val appIterator: Iterator<ApplicationBean> =
                                        InstallAppHelper.getInstalledApplicationInfo().iterator()
                                    while (appIterator.hasNext()) {
                                        val info: ApplicationBean = appIterator.next()
                                        val appName = info.appName
                                        if (appName.contains(realName)) {
                                            val topCardItem = cardTypeList.get(i)
                                            cardTypeList.removeAt(i)
                                            topList.add(0, topCardItem)
                                            break
                                        }
                                    }
                                }
                                if (i == 0) {
                                    cardTypeList.addAll(0, topList)
                                }
                                i--
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while reordering is only logged; the list is still published
                        // below.
                        KLog.e("fuck install error==" + e.message)
                    }

                    clockInResult.value = cardTypeList
                }

            } catch (e: Exception) {
                clockInResult.value = null
            }
        }
    }
}
