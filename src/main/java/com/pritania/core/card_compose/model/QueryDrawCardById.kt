/*
 * Draws one card and publishes its data to model.appointCardBean on success. Unlike the lookup
 * functions, a failure leaves that field untouched and only shows a toast, so observers are not
 * notified when a draw fails.
 */
package com.pritania.core.card_compose.model

import android.text.TextUtils
import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.bean.CardComposeAppointCardBean
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils

/**
 * 抽取一张卡
 */
suspend fun queryDrawCardById(model: CardComposeViewModel, map: HashMap<String, Any>) {
    try {
        val service = RetrofitUtils.getService(CardComposeService::class.java)
        val token = SpToken.getToken()
        val result = service.queryDrawCardById(token, map)
        if (result != null && result.resultCode == 1 && result.resultBody != null && (result.resultBody as CardComposeAppointCardBean).data != null) {
            model.appointCardBean.value = (result.resultBody as CardComposeAppointCardBean).data
        } else {
            // A non-1 code with a non-empty message shows the server's text. Code 1 with a missing
            // body or data, a null result, or an empty message shows the fixed retry text.
            if (result != null && result.resultCode != 1 && !TextUtils.isEmpty(result.resultMsg)) {
                ToastUtil.show(result.resultMsg)
            } else {
                ToastUtil.show("卡片抽取失败，请重试~")
            }
        }
    } catch (e: Exception) {
        ToastUtil.show("卡片抽取失败，请重试~")
    }
}
