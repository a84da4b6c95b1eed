/*
 * Fetches the card types for card composition from CardComposeService and publishes them to the
 * model's cardTypeResult, with null standing for a failed or empty response. Before publishing,
 * cards whose realName appears inside the name of an app from InstallAppHelper are moved to the
 * front, keeping their relative order. A failure during that reordering is only logged.
 */
package com.pritania.core.card_compose.model

import android.text.TextUtils
import com.lanrotro.log.KLog
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.core.card_compose.bean.CardComposeTypeListBean
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.entity.ApplicationBean
import com.pritania.http.RetrofitUtils
import com.pritania.util.InstallAppHelper
import com.sw.basiclib.http.Result

suspend fun CardComposeTypeModel.loadCardType(map: HashMap<String, Any?>) {
    val bean: Result<CardComposeTypeListBean>?
    try {
        bean = RetrofitUtils.getService(CardComposeService::class.java)?.getDrawCardType(map)
        // A missing service, a resultCode other than 1, or a missing body or list all publish
        // null.
        if (bean == null ||
            bean.resultCode != 1 ||
            bean.resultBody == null ||
            bean.resultBody?.list == null) {
            cardTypeResult.value = null
            return
        } else {


            val cardTypeList = bean.resultBody?.list

            //把已安装的游戏放到前面
            try {
                if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().size > 0) {
                    val topList = ArrayList<CardComposeType>()
                    // The loop walks from the last index down, so removeAt(i) never shifts an
                    // index that is still to be visited. Each match is prepended to topList, so
                    // topList keeps server order. Example: [A, B, C] with B and C installed gives
                    // topList [B, C] and the final list [B, C, A].
                    var i = cardTypeList!!.size - 1
                    while (i >= 0) {
                        val realName = cardTypeList[i].realName
                        if (!TextUtils.isEmpty(realName)) {
                            val appIterator: Iterator<ApplicationBean> =
                                InstallAppHelper.getInstalledApplicationInfo().iterator()
                            while (appIterator.hasNext()) {
                                val info: ApplicationBean = appIterator.next()
                                val appName = info.appName
                                // This is a case-sensitive substring test, so a realName of Chess
                                // matches an app named Chess Master.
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
                KLog.e("fuck install error==" + e.message)

            }

            cardTypeResult.value = cardTypeList!!

        }
    } catch (e: Exception) {
        cardTypeResult.value = null
        return
    }
}
