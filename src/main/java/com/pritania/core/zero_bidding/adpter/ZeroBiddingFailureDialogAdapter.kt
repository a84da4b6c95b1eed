/*
 * Adapter for the lost-bid strip that keeps one selected index. convert loads each image with
 * corner radius 4 and shows the select mark only on the row whose position equals selectPosition.
 * A tap stores the new index, redraws all rows and then calls the listener.
 */
package com.pritania.core.zero_bidding.adpter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.listener.OnFastClickListener
import com.pritania.util.ImageUtils

/**
 * Horizontal strip of the lost bids in ZeroBiddingFailureMoreDialog. The first entry starts picked,
 * as the dialog shows it first; a tap moves the mark and reports the position to the listener.
 */
class ZeroBiddingFailureDialogAdapter : BaseQuickAdapter<OutBiddingInfo.OutBiddingInfoBean, BaseViewHolder>(R.layout.item_zero_bidding_failure_dialog) {

    /**
     * Optional; without it a tap still moves the mark.
     */
    private var listener: Listener? = null
    /**
     * Starts at 0 and is not reset by this class when a new list is set, so a later list keeps the
     * old index.
     */
    private var selectPosition = 0

    override fun convert(holder: BaseViewHolder, item: OutBiddingInfo.OutBiddingInfoBean) {
        ImageUtils.loadCornersImage(holder.getView<ImageView>(R.id.iv_zero_bidding_failure_product), item.productImg, 4)
        holder.setGone(R.id.iv_select, holder.layoutPosition != selectPosition)
        holder.itemView.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The position is read at click time, so it matches the row shown now.
                selectPosition = holder.layoutPosition
                // A full redraw is needed so the old row drops its mark and the new row shows it;
                // the listener is called afterwards.
                notifyDataSetChanged()
                listener?.itemChange(selectPosition)
            }
        })
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun itemChange(position: Int)
    }
}
