/*
 * One row per earlier bid. convert writes the date text unchanged and wraps integral in the coin
 * label. The owning dialog supplies the rows through the adapter's data methods.
 */
package com.pritania.core.zero_bidding.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.core.zero_bidding.entity.BiddingInfo

/**
 * The user's earlier bids on the product in ZeroBiddingDialog: when, and for how many coins.
 */
class ZeroBiddingDialogRecordAdapter : BaseQuickAdapter<BiddingInfo.HistoryBean, BaseViewHolder>(R.layout.item_zero_bidding_dialog_record) {

    override fun convert(holder: BaseViewHolder, item: BiddingInfo.HistoryBean) {
        holder.setText(R.id.tv_zero_bidding_record_date, item.createDate)
        holder.setText(R.id.tv_zero_bidding_record_integral, "出价 ${item.integral} 金币")
    }
}
