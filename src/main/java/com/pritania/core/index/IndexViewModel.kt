/*
 * Holds the prize-type list for observers; getWelfareType returns at once and the answer arrives
 * later through welfareTypeResult.
 */
package com.pritania.core.index

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.entity.Type
import kotlinx.coroutines.launch

/**
 * 首页奖品分类。loadWelfareType (LoadWelfareType.kt) does the request and posts the list, or null
 * on failure.
 */
class IndexViewModel : ViewModel() {

    val welfareTypeResult = MutableLiveData<MutableList<Type>?>()

    /**
     * 奖品分类列表: params are appId and style.
     */
    fun getWelfareType(params: HashMap<String, Any>) {
        viewModelScope.launch {
            // Inside launch, this is the coroutine scope, so this@IndexViewModel passes the model
            // that the loader posts to.
            loadWelfareType(params, this@IndexViewModel)
        }
    }
}
