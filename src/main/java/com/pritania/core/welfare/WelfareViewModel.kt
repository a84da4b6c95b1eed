/*
 * Loads the welfare product list and publishes it through the welfareList LiveData.
 * queryWelfareList runs in viewModelScope and picks the skin or general endpoint of WelfareService
 * by Constant.IS_SKIN. It also reads the shared HttpConfig.OPEN_WELFARE_CACHE switch: while that
 * is false, an uncached call follows the cached one, and the first successful response sets it
 * true. For the hot category, products matching installed apps move to the front before
 * publishing, and any failure publishes null.
 */
package com.pritania.core.welfare

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanrotro.log.KLog
import com.pritania.cache.token.SpToken
import com.pritania.config.Constant
import com.pritania.entity.Product
import com.pritania.entity.WelfareProductBean
import com.pritania.http.HttpConfig
import com.pritania.http.RetrofitUtils
import com.pritania.util.InstallAppHelper
import com.sw.basiclib.http.Result

import kotlinx.coroutines.launch

class WelfareViewModel : ViewModel() {

    /**
     * 福利列表
     */
    var welfareList = MutableLiveData<List<Product?>?>()

    /**
     * 获取福利列表
     */
    fun queryWelfareList(
        map: HashMap<String, Any>
    ) {
        viewModelScope.launch {
            try {
                val welfareService = RetrofitUtils.getService(WelfareService::class.java)
                var result: Result<WelfareProductBean?>? = if (Constant.IS_SKIN) {
                    welfareService.queryCacheSkinWelfareList(SpToken.getToken(), map)
                } else {
                    welfareService.queryCacheEntityWelfareList(SpToken.getToken(), map)
                }
                // The cached call above always runs; while the switch is off, its result is
                // replaced by the max-age=0 call, so two requests are made.
                if (!HttpConfig.OPEN_WELFARE_CACHE) {
                    //关闭缓存的情况下
                    if (Constant.IS_SKIN) {
                        result = welfareService.querySkinWelfareList(SpToken.getToken(), map)
                    } else {
                        result = welfareService.queryEntityWelfareList(SpToken.getToken(), map)
                    }
                }
                if (result != null && result.resultCode == 1 && result.resultBody != null && result.resultBody!!.list != null) {
                    val list = result.resultBody!!.list
                    //当前分类
                    var type = ""
                    try {
                        // A missing id gives null.toString(), which is the text "null", so it
                        // simply fails the hot-category check below.
                        type = map["id"].toString()
                    } catch (ignore: Exception) {
                    }
                    //热门分类下已安装的应用置顶
                    if (TextUtils.equals(type, Constant.HOT_TYPE.toString())) {
                        try {
                            if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().size > 0) {
                                val installList: MutableList<Product?> = ArrayList()
                                // Walking from the end lets removeAt(i) leave the unvisited lower
                                // indices unchanged, and add(0) keeps the moved items in their
                                // original order: for [A, B, C] with B and C installed,
                                // installList becomes [B, C] and the result is [B, C, A].
                                for (i in list!!.indices.reversed()) {
                                    val name = list[i]!!.realName
                                    //找到进行置顶
                                    if (!TextUtils.isEmpty(name)) {
                                        for (entity in InstallAppHelper.getInstalledApplicationInfo()) {
                                            val packageName = entity!!.appName
                                            // Matches when the product's realName is a substring
                                            // of an installed app's appName, and break stops at
                                            // the first match so each product moves once.
                                            if (packageName.contains(name)) {
                                                val product = list[i]
                                                list.removeAt(i)
                                                installList.add(0, product)
                                                break
                                            }
                                        }
                                    }
                                    //遍历结束后把已安装的放到最前
                                    if (i == 0) {
                                        list.addAll(0, installList)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            KLog.e("fuck install error==" + e.message)
                        }
                    }
                    // This runs on the main dispatcher of viewModelScope, so assigning value
                    // directly is allowed.
                    welfareList.value = list
                    //获取到数据之后打开缓存开关
                    HttpConfig.OPEN_WELFARE_CACHE = true
                } else {
                    welfareList.value = null
                }
            } catch (e: Exception) {
                welfareList.value = null
                KLog.e("fuck install error==" + e.message)
            }
        }
    }
}
