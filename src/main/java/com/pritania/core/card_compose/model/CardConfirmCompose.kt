/*
 * Sends the confirm-compose request with the stored token and the caller's map, then publishes the
 * response body to model.cardConfirmComposeResult. A null result, a code other than 1, a missing
 * body or any exception all publish null.
 */
package com.pritania.core.card_compose.model

import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils

/**
 * 卡片合成-组合成功确认
 */
suspend fun cardConfirmCompose(model: CardComposeViewModel, map: HashMap<String, Any>) {
    try {
        val service = RetrofitUtils.getService(CardComposeService::class.java)
        val token = SpToken.getToken()
        val result = service.cardConfirmCompose(token, map)
        // Only code 1 with a non-null body counts as success.
        if (result != null && result.resultCode == 1 && result.resultBody != null) {
            model.cardConfirmComposeResult.value = result.resultBody
        } else {
            model.cardConfirmComposeResult.value = null
        }
    } catch (e: Exception) {
        model.cardConfirmComposeResult.value = null
    }
}
