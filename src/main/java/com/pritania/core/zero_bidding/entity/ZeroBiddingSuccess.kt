/*
 * Won-auction list. Each bean holds the server's fields plus endTime, which stays null until a
 * screen fills it in, as NewExchangeActivity does before binding.
 */
package com.pritania.core.zero_bidding.entity

/**
 * 竞拍成功列表(app/getBiddingSuccessList)
 */
data class ZeroBiddingSuccess(
    val list: List<ZeroBiddingSuccessBean>
) {
    data class ZeroBiddingSuccessBean(
        val id: Int,
        val pid: Int,
        val name: String,
        val img: String,
        val typeId: Int,
        val createDate: String
    ) {
        /**
         * 领取截止时间(毫秒),由 createDate 算出,不来自接口
         */
        var endTime: Long? = null
    }
}
