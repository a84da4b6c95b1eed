/*
 * Loads the card group list and publishes it to model.cardList. Null stands for every failure: a
 * null result, a non-1 code, a missing body or list, or an exception.
 */
package com.pritania.core.card_compose.model

import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.bean.CardComposeListBean
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils

/**
 * 获取卡组
 */
suspend fun queryCardList(model: CardComposeViewModel, map: HashMap<String, Any>) {
    try {
        val service = RetrofitUtils.getService(CardComposeService::class.java)
        val token = SpToken.getToken()
        val result = service.queryCardList(token, map)
        // The body is checked for null before it is cast, and the list is checked so that an empty
        // reply still publishes null.
        if (result != null && result.resultCode == 1 && result.resultBody != null && (result.resultBody as CardComposeListBean).list != null) {
            model.cardList.value = (result.resultBody as CardComposeListBean).list
        } else {
            model.cardList.value = null
        }
    } catch (e: Exception) {
        model.cardList.value = null
    }
}
