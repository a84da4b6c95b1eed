/*
 * Bridges the card-compose screens and the request functions: each public method hands its
 * parameter map to launchRequest, which runs the matching package-level function in
 * viewModelScope. That function receives this model and posts its answer to one of the LiveData
 * fields, which the screens observe. Every method returns at once. Each LiveData keeps its last
 * value, so an observer that subscribes again receives the latest answer straight away.
 */
package com.pritania.core.card_compose.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.core.card_compose.bean.CardComposeAppointCardInfoBean
import com.pritania.core.card_compose.bean.CardComposeBean
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean
import com.pritania.core.card_compose.bean.CardComposeRecordBean
import com.pritania.core.card_compose.bean.CardComposeResultBean
import kotlinx.coroutines.launch

/**
 * 卡片合成。Each query launches the request function of the same name in this package
 * (QueryCardList.kt, ComposeCard.kt, ...), which posts its answer to the LiveData here.
 */
class CardComposeViewModel : ViewModel() {

    /** 卡组 (app/getTJList) */
    val cardList = MutableLiveData<List<CardComposeBean>?>()

    /** 抽取的五张卡 (app/collectCard) */
    val drawCardList = MutableLiveData<List<CardComposeDrawCardBean>?>()

    /** 指定卡信息 (app/getCardById) */
    val appointCardInfoBean = MutableLiveData<CardComposeAppointCardInfoBean?>()

    /** 抽到的指定卡 (app/collectCardById) */
    val appointCardBean = MutableLiveData<CardComposeAppointCardInfoBean>()

    /** 合成结果提示 (app/composeCard) */
    val composeResult = MutableLiveData<String?>()

    /** 合成记录 (app/getComposeCardList) */
    val composeRecordList = MutableLiveData<List<CardComposeRecordBean>?>()

    /** 加速结果提示 (app/cardSprint) */
    val sprintCardResult = MutableLiveData<String?>()

    /** 合成确认结果 (app/confirmComposeStatus) */
    val cardConfirmComposeResult = MutableLiveData<CardComposeResultBean?>()

    fun queryCardList(map: HashMap<String, Any>) = launchRequest {
        // The package-qualified name reaches the top-level request function instead of this member
        // of the same name, and this passes the model so the function can post to its LiveData.
        com.pritania.core.card_compose.model.queryCardList(this, map)
    }

    fun queryDrawCardList(map: HashMap<String, Any>) = launchRequest {
        com.pritania.core.card_compose.model.queryDrawCardList(this, map)
    }

    fun queryCardInfoById(map: HashMap<String, Any>) = launchRequest {
        com.pritania.core.card_compose.model.queryCardInfoById(this, map)
    }

    fun queryDrawCardById(map: HashMap<String, Any>) = launchRequest {
        com.pritania.core.card_compose.model.queryDrawCardById(this, map)
    }

    /**
     * Each method returns the Unit of launchRequest, so callers get no handle to wait on or
     * cancel.
     */
    fun composeCard(map: HashMap<String, Any>) = launchRequest {
        com.pritania.core.card_compose.model.composeCard(this, map)
    }

    fun queryCardComposeRecord(map: HashMap<String, Any>) = launchRequest {
        com.pritania.core.card_compose.model.queryCardComposeRecord(this, map)
    }

    fun cardSprint(map: HashMap<String, Any>) = launchRequest {
        com.pritania.core.card_compose.model.cardSprint(this, map)
    }

    fun cardConfirmCompose(map: HashMap<String, Any>) = launchRequest {
        com.pritania.core.card_compose.model.cardConfirmCompose(this, map)
    }

    /**
     * Runs one request function of this package in the model's scope.
     */
    private fun launchRequest(request: suspend () -> Unit) {
        // viewModelScope is cancelled when the model is cleared, so a request still running then
        // is dropped and posts nothing.
        viewModelScope.launch {
            request()
        }
    }
}
