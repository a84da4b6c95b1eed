/*
 * Looks up one card using the ids in the map and publishes its data to model.appointCardInfoBean.
 * Anything short of code 1 with a non-null body and non-null data publishes null, as does any
 * exception.
 */
package com.pritania.core.card_compose.model

import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.bean.CardComposeAppointCardBean
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils

/**
 * 查询指定一张卡
 */
suspend fun queryCardInfoById(model: CardComposeViewModel, map: HashMap<String, Any>) {
    try {
        val service = RetrofitUtils.getService(CardComposeService::class.java)
        val token = SpToken.getToken()
        val result = service.queryCardInfoById(token, map)
        // The checks run left to right and stop at the first false, so the cast is reached only
        // once resultBody is non-null.
        if (result != null && result.resultCode == 1 && result.resultBody != null && (result.resultBody as CardComposeAppointCardBean).data != null) {
            model.appointCardInfoBean.value =
                (result.resultBody as CardComposeAppointCardBean).data
        } else {
            model.appointCardInfoBean.value = null
        }
    } catch (e: Exception) {
        model.appointCardInfoBean.value = null
    }
}
