/*
 * Posts a compose request and writes the server message into model.composeResult for every
 * returned response, success or not; only an exception clears it to null.
 */
package com.pritania.core.card_compose.model

import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils

/**
 * 卡片合成接口
 * */
suspend fun composeCard(model: CardComposeViewModel, map: HashMap<String, Any>) {
    try {
        val service = RetrofitUtils.getService(CardComposeService::class.java)
        val token = SpToken.getToken()
        val result = service.composeCard(token, map)
        if (result != null && result.resultCode == 1) {
            // Code 1 marks success, but the failure branch below stores the message too, so
            // observers must tell the outcomes apart by the text.
            model.composeResult.value = result.resultMsg
        } else {
            // 失败
            model.composeResult.value = result.resultMsg
        }
    } catch (e: Exception) {
        model.composeResult.value = null
    }
}
