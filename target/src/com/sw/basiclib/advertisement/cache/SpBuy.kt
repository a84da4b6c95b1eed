package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils

/**
 * Both flags read as false until stored, and saveBuyRequest can only set its flag to true.
 */
object SpBuy {

    private const val REPORT_ACTIVATION = "REPORT_ACTIVATION"

    private const val BUY_REQUEST = "BUY_REQUEST"

    @JvmStatic
    fun saveReportActivation(isReport: Boolean){
        SPUtils.put(REPORT_ACTIVATION, isReport)
    }

    @JvmStatic
    fun isReportActivation(): Boolean{
        return SPUtils.get(REPORT_ACTIVATION, false) as Boolean
    }

    @JvmStatic
    fun saveBuyRequest(){
        SPUtils.put(BUY_REQUEST, true)
    }

    @JvmStatic
    fun isBuyRequest(): Boolean{
        return SPUtils.get(BUY_REQUEST, false) as Boolean
    }

}
