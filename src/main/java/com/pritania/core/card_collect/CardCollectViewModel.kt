/*
 * Loads the card list through CardCollectService on the view model's coroutine scope and publishes
 * it in cardCollectResult. Cards that match an installed app are moved to the front. A successful
 * response with data is posted as a list. A failed code, missing data or a thrown request posts
 * null, so observers treat null as failure.
 */
package com.pritania.core.card_collect

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanrotro.log.KLog
import com.pritania.http.RetrofitUtils
import com.pritania.model.bean.CardBean
import com.pritania.util.InstallAppHelper

import kotlinx.coroutines.launch

class CardCollectViewModel : ViewModel() {
    /**
     * Holds the latest result; null means the request failed or returned no usable data.
     */
    val cardCollectResult = MutableLiveData<List<CardBean.Data>?>()

    fun getCardCollect(map: HashMap<String, Any>) {
        // viewModelScope runs on the main thread, so assigning value directly below is allowed.
        viewModelScope.launch {
            try {
                val cardListBean = RetrofitUtils.getService(CardCollectService::class.java)
                    .getCardCollectList(map)
                val data: MutableList<CardBean.Data>? = cardListBean?.data
                if (cardListBean?.code == 1 && data != null) {

                    try {
                        if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().size > 0 && data != null) {
                            var topData = ArrayList<CardBean.Data>()

                            // 已安装应用对应的卡片移到列表最前面
                            for (z in data.size - 1 downTo 0) {
                                var cardRealname = data[z].realName

                                if (cardRealname != null && !TextUtils.equals(
                                        "null",
                                        cardRealname
                                    ) && !TextUtils.isEmpty(cardRealname)
                                ) {

                                    for (bean in InstallAppHelper.getInstalledApplicationInfo()) {
                                        var appName = bean.appName // 应用名字
                                        // A card matches when its realName is a substring of an
                                        // installed app's name; break stops after the first match,
                                        // so a card is moved once.
                                        if (appName.contains(cardRealname)) {
                                            var topBean = data.get(z)
                                            data.removeAt(z)
                                            topData.add(0, topBean)
                                            break
                                        }

                                    }

                                }
                                // The gathered cards are put back in front only on the last
                                // iteration, after every index has been checked.
                                if (z == 0) {
                                    data.addAll(
                                        0, topData
                                    )
                                }
                            }

                        }
                    } catch (e: Exception) {
                        // Errors during reordering are only logged, and the list is still posted
                        // below.
                        KLog.e("fuck install error==${e.message}")
                    }

                    cardCollectResult.value = data
                } else {
                    cardCollectResult.value = null
                }
            } catch (e: Exception) {
                cardCollectResult.value = null
            }
        }
    }
}
