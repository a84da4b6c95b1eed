/*
 * Fetches the card compose history with the stored token and publishes the list from the response
 * body to model.composeRecordList. A null result, a non-1 code or any exception sets it to null.
 */
package com.pritania.core.card_compose.model

import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.bean.CardComposeRecordListBean
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils

/**
 * 查询卡片合成记录
 */
suspend fun queryCardComposeRecord(model: CardComposeViewModel, map: HashMap<String, Any>) {
    try {
        val service = RetrofitUtils.getService(CardComposeService::class.java)
        val token = SpToken.getToken()
        val result = service.queryCardComposeRecordList(token, map)
        if (result != null && result.resultCode == 1) {
            // A null or wrongly typed body makes this cast throw, and the catch below turns that
            // into null.
            model.composeRecordList.value = (result.resultBody as CardComposeRecordListBean).list
        } else {
            model.composeRecordList.value = null
        }
    } catch (e: Exception) {
        model.composeRecordList.value = null
    }
}
