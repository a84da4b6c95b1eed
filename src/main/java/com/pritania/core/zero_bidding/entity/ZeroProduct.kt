package com.pritania.core.zero_bidding.entity

/**
 * 零元竞拍商品列表(app/getBiddingProductList)
 */
data class ZeroProduct(
    val list: MutableList<ZeroProductBean>
) {
    /**
     * type 1:首发; status 1:可竞拍 2:补货中 3:已下架; userName 为空表示还没有人出价
     */
    data class ZeroProductBean(
        val id: Int,
        val name: String,
        val img: String,
        val realName: String?,
        val type: Int,
        val status: Int,
        val integral: Int,
        val userName: String?,
        val userImg: String?
    )
}
