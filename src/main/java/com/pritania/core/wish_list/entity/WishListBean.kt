package com.pritania.core.wish_list.entity

/**
 * 心愿单(app/getWishesList)
 */
class WishListBean(
    val list: List<Item>?
) {

    /**
     * 一条心愿,status 1:心愿送达
     */
    data class Item(
        val content: String,
        val createDate: String,
        val status: Int
    )
}
