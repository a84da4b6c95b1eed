/*
 * Single-field wrapper holding a list of BiddingSuccessBean records.
 */
package com.pritania.core.zero_bidding.entity

data class BiddingSuccessListBean(
    val list: List<BiddingSuccessBean>
)
