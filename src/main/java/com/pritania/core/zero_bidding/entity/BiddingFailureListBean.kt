/*
 * Single-field wrapper holding a list of OutBiddingInfo.OutBiddingInfoBean entries.
 */
package com.pritania.core.zero_bidding.entity

data class BiddingFailureListBean(
    val list: List<OutBiddingInfo.OutBiddingInfoBean>
)
