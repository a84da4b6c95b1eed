/*
 * Posts a speed-up request and, on code 1, stores the server message in model.sprintCardResult.
 * Any other outcome leaves that field unchanged and shows a toast instead.
 */
package com.pritania.core.card_compose.model

import android.text.TextUtils
import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils

/**
 * 卡片合成-加速
 */
suspend fun cardSprint(model: CardComposeViewModel, map: HashMap<String, Any>) {
    try {
        val service = RetrofitUtils.getService(CardComposeService::class.java)
        val token = SpToken.getToken()
        var result = service.cardSprint(token, map)
        if (result != null && result.resultCode == 1) {
            model.sprintCardResult.value = result.resultMsg
        } else {
            // The server's text is shown only for a non-1 code with a non-empty message; a null
            // result, an empty message or an exception gets the fixed retry text.
            if (result != null && result.resultCode != 1 && !TextUtils.isEmpty(result.resultMsg)) {
                ToastUtil.show(result.resultMsg)
            } else {
                ToastUtil.show("加速失败，请重试~")
            }
        }
    } catch (e: Exception) {
        ToastUtil.show("加速失败，请重试~")
    }
}
