package com.pritania.core.zero_bidding.entity

/**
 * 竞价公示列表(app/getBiddingPublicity)
 */
data class ZeroProductPublicityBean(
    val list: MutableList<ProductPublicityBean>
) {
    /**
     * integral 为成交价
     */
    data class ProductPublicityBean(
        val name: String,
        val img: String,
        val integral: Int,
        val userName: String?,
        val userImg: String?
    )
}
