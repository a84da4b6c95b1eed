/*
 * Reorders each time group's items in place so that items whose realName appears inside an
 * installed app's name move to the front, in their existing order. Each group is handled
 * separately, and an exception in one is logged without stopping the rest. The same bean is
 * returned.
 */
package com.pritania.core.miaosha

import android.text.TextUtils

import com.lanrotro.log.KLog
import com.pritania.model.bean.SnapUpDetailsBean
import com.pritania.util.InstallAppHelper

object MiaoShaSortHelper {

    @JvmStatic
    fun sort(bean: SnapUpDetailsBean): SnapUpDetailsBean {
        for (time in bean.data.list) {
            val items = time.item
            // Failures are caught per group, so the loop continues with the next time entry.
            try {
                //自己安装的应用排在top位置
                if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().isNotEmpty()) {
                    if (items != null) {
                        val list: MutableList<SnapUpDetailsBean.Item> = ArrayList()
                        // Walking backwards keeps removeAt from shifting unvisited indices, and
                        // add(0) restores the order: for [A,B,C] with A and C matched, list
                        // becomes [A,C] and the group ends as [A,C,B].
                        for (j in items.indices.reversed()) {
                            val itemId = items[j].realName
                            // Names that are null, empty or the literal "null" are never moved.
                            if (itemId != null && !TextUtils.equals("null", itemId) && !TextUtils.isEmpty(itemId)) {
                                for (allInstalledApplication in InstallAppHelper.getInstalledApplicationInfo()) {
                                    val name = allInstalledApplication.appName
                                    // Substring match; the first matching app moves the item, and
                                    // break stops further checks.
                                    if (name.contains(itemId)) {
                                        val item = items[j]
                                        items.removeAt(j)
                                        list.add(0, item)
                                        break
                                    }
                                }
                            }
                            // j == 0 is the last pass, so matched items are put back in front only
                            // after every index has been visited.
                            if (j == 0) {
                                items.addAll(0, list)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                KLog.e("fuck install error==" + e.message)
            }
        }
        return bean
    }
}
