/*
 * Draws a card group and publishes its list to model.drawCardList. On failure the field keeps its
 * previous value and a toast is shown instead.
 */
package com.pritania.core.card_compose.model

import android.text.TextUtils
import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.bean.CardComposeDrawCardListBean
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils

/**
 * 抽取卡组
 */
suspend fun queryDrawCardList(model: CardComposeViewModel, map: HashMap<String, Any>) {
    try {
        val service = RetrofitUtils.getService(CardComposeService::class.java)
        val token = SpToken.getToken()
        val result = service.queryDrawCardList(token, map)
        // Success needs code 1, a non-null body and a non-null list. For example, code 1 with a
        // null list falls to the else branch and shows the fixed text, because the code-not-1 test
        // there fails.
        if (result != null && result.resultCode == 1 && result.resultBody != null && (result.resultBody as CardComposeDrawCardListBean).list != null) {
            model.drawCardList.value = (result.resultBody as CardComposeDrawCardListBean).list
        } else {
            if (result != null && result.resultCode != 1 && !TextUtils.isEmpty(result.resultMsg)) {
                ToastUtil.show(result.resultMsg)
            } else {
                ToastUtil.show("卡片抽取失败，请重试~")
            }
        }
    } catch (e: Exception) {
        // Exceptions from the service call or the cast end here with the same fixed text, so
        // network errors and bad bodies look the same to the user.
        ToastUtil.show("卡片抽取失败，请重试~")
    }
}
