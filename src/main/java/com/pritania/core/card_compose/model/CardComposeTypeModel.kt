/*
 * Holds the card-type list for observers. getCardType starts the request and returns at once; the
 * answer arrives later through cardTypeResult.
 */
package com.pritania.core.card_compose.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.core.card_compose.bean.CardComposeType
import kotlinx.coroutines.launch

/**
 * 抽卡分类。loadCardType (CardTypeLoading.kt) does the request and posts the list, or null on
 * failure.
 */
class CardComposeTypeModel : ViewModel() {

    val cardTypeResult = MutableLiveData<List<CardComposeType>?>()

    /**
     * 获取抽卡分类: params hold appId.
     */
    fun getCardType(map: HashMap<String, Any?>) {
        // viewModelScope cancels the request when the model is cleared, so nothing is posted after
        // the screen is gone.
        viewModelScope.launch {
            loadCardType(map)
        }
    }
}
