/*
 * Immutable record pairing a product's pid, name and image with an integral, batch and id.
 */
package com.pritania.core.zero_bidding.entity

data class BiddingFailureBean(
    val integral: Int,
    val productImg: String,
    val batch: String,
    val pid: Int,
    val id: Int,
    val productName: String
)
