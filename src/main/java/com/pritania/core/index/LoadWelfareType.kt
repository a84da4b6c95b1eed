/*
 * Fetches the welfare category list and publishes it to mViewModel.welfareTypeResult, or null on
 * any failure. The endpoint depends on Constant.IS_SKIN. When ads are off, tabs titled 热门 or
 * containing 推荐 are dropped, and types matching an installed app are moved near the front.
 */
package com.pritania.core.index

import android.text.TextUtils
import com.lanrotro.log.KLog
import com.pritania.config.Constant
import com.pritania.entity.Type
import com.pritania.entity.TypeListBean
import com.pritania.http.RetrofitUtils
import com.pritania.util.InstallAppHelper
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.http.Result

internal suspend fun loadWelfareType(
    params: HashMap<String, Any>,
    mViewModel: IndexViewModel
) {
    try {
        val service = RetrofitUtils.getService(IndexService::class.java)
        val result: Result<TypeListBean>? = if (Constant.IS_SKIN) {
            service.getSkinWelfareType(params)
        } else {
            service.getEntityWelfareType(params)
        }
        // Only resultCode 1 with a non-null list counts as success; anything else publishes null.
        if (result != null && result.resultCode == 1 && result.resultBody != null && result.resultBody.list != null) {
            val list: MutableList<Type> = result.resultBody.list
            if (!AdConfig.OPEN_AD) {
                // Walks backwards so removeAt does not shift entries still to be checked.
                for (i in list.size - 1 downTo 0) {
                    if (TextUtils.equals("热门", list[i].title)) {
                        list.removeAt(i)
                    } else if (list[i].title.contains("推荐")) {
                        list.removeAt(i)
                    }
                }
            }
            try {
                // Types whose game is installed move to the front, behind a leading 推荐/热门 tab
                if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().size > 0) {
                    val soonStartList = ArrayList<Type>()
                    // A type moves when its realName is a substring of an installed app's name,
                    // and adding at index 0 during the backward walk keeps the original order.
                    // Example: [推荐, A, B, C] with A and C installed gives soonStartList [A, C]
                    // and, at i == 0, [推荐, A, C, B].
                    for (i in list.size - 1 downTo 0) {
                        val type = list[i]
                        val realName = type.realName
                        if (!TextUtils.isEmpty(realName)) {
                            for (installedAppInfo in InstallAppHelper.getInstalledApplicationInfo()) {
                                val appName = installedAppInfo.appName
                                if (appName.contains(realName)) {
                                    soonStartList.add(0, list.removeAt(i))
                                    break
                                }
                            }
                        }
                        // Insertion happens on the last step, after item 0 may itself have moved;
                        // a leading 推荐 or 热门 tab stays first.
                        if (i == 0) {
                            val index =
                                if (list.isNotEmpty() && (list[0].title.contains("推荐") || list[0].title.contains(
                                        "热门"
                                    ))
                                ) 1
                                else 0
                            list.addAll(index, soonStartList)
                        }
                    }
                }
            } catch (e: Exception) {
                // Reordering errors are only logged; the list is still published below.
                KLog.e("fuck install error==" + e.message)
            }
            mViewModel.welfareTypeResult.value = list
        } else {
            mViewModel.welfareTypeResult.value = null
        }
    } catch (e: Exception) {
        // Any exception from the request or from parsing publishes null as well.
        mViewModel.welfareTypeResult.value = null
    }
}
