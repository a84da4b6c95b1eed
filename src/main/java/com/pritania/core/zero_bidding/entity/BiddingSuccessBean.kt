/*
 * Record of one entry with product and type fields; only countDown is var, so changeable in place.
 */
package com.pritania.core.zero_bidding.entity

data class BiddingSuccessBean(
    val id: Int,
    val userId: Int,
    val pid: Int,
    val batch: String,
    val createDate: String,
    val status: Int,
    var countDown: Long,
    val name: String,
    val img: String,
    val typeName: String,
    val typeId: Int
)
