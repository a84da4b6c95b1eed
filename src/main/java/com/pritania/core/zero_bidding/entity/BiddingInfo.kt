/*
 * Immutable record combining a product, a user and a String integral, with nested records for past
 * entries and a preceding one.
 */
package com.pritania.core.zero_bidding.entity

data class BiddingInfo(
    val userImg: String,
    val integral: String,
    val productImg: String,
    val batch: String,
    val userName: String,
    val userId: String,
    val productName: String,
    val type: Int,
    val history: List<HistoryBean>,
    val pre: LastBiddingBean
) {
    /**
     * One past entry; its integral is an Int, unlike the outer String field.
     */
    data class HistoryBean(
        val id: Int,
        val integral: Int,
        val status: Int,
        val readed: Boolean,
        val pid: Int,
        val createDate: String,
        val updateDate: String,
        val userId: String,
        val batch: String
    )

    /**
     * Holds the preceding entry's integral along with its user's name and image.
     */
    data class LastBiddingBean(
        val integral: Int,
        val userImg: String,
        val userName: String
    )
}
