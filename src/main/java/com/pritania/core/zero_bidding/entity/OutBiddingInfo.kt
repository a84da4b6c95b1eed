package com.pritania.core.zero_bidding.entity

/**
 * 竞拍出局列表(app/getOutBiddingInfo)
 */
data class OutBiddingInfo(
    val list: List<OutBiddingInfoBean>
) {
    /**
     * integral 为退还的金币
     */
    data class OutBiddingInfoBean(
        val id: Int,
        val pid: Int,
        val productImg: String,
        val integral: Int
    )
}
