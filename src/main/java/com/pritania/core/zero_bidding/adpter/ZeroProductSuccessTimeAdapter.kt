/*
 * Plain RecyclerView adapter for successful products, where each row shows a live countdown to the
 * bean's endTime. setDataList only swaps the list reference, so RecyclerView sees new rows only
 * after a notify call on the adapter. The countdown starts at bind and starts again when the row
 * is attached to the window. It stops when the row is detached, so off-screen rows hold no running
 * timer. Tapping a row opens ZeroBiddingReceiveActivity with that item's id, name, image and
 * typeId.
 */
package com.pritania.core.zero_bidding.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritania.R
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.listener.OnFastClickListener
import com.pritania.util.ImageUtils
import com.pritania.widget.countdown.CountdownView
import java.util.ArrayList

/**
 * 公示页面 成功商品适配器
 */

class ZeroProductSuccessTimeAdapter(val mContext: Context) : RecyclerView.Adapter<ZeroProductSuccessTimeAdapter.ViewHolder>() {

    private var list: List<ZeroBiddingSuccess.ZeroBiddingSuccessBean> = ArrayList()

    fun getData() = list

    fun setDataList(mList: List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>) {
        list = mList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_zero_bidding_product_success, parent, false)
        val viewHolder = ViewHolder(inflate)
        viewHolder.itemView.setOnClickListener(object : OnFastClickListener() {

            override fun onViewClick(view: View) {
                // The position is read at click time rather than captured here, because the same
                // holder is reused for different rows.
                val position = viewHolder.layoutPosition
                val data = list[position]
                ZeroBiddingReceiveActivity.start(mContext, data.id, data.name, data.img, data.typeId,"zero_bidding")
            }
        })
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bindData(item)
        holder.tvName.text = item.name
        ImageUtils.loadCornersImage(holder.ivProduct, item.img, 3)
    }

    override fun getItemCount() = list.size

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Detaching stops the timer, so attaching restarts it from endTime minus the current time.
        // The countdown then resumes at the correct value after the row scrolls back into view.
        val layoutPosition = holder.layoutPosition
        val endTime = list[layoutPosition].endTime
        holder.refresherTime(endTime?.minus(System.currentTimeMillis()))
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.cdvTimer.stop()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivProduct: ImageView = view.findViewById(R.id.iv_product)
        val tvName: TextView = view.findViewById(R.id.tv_zero_bidding_product_name_success)
        val cdvTimer: CountdownView = view.findViewById(R.id.cdv_zero_bidding_time)

        fun bindData(item: ZeroBiddingSuccess.ZeroBiddingSuccessBean) {
            val endTime = item.endTime
            refresherTime(endTime?.minus(System.currentTimeMillis()))
        }

        /**
         * 刷新时间
         */
        fun refresherTime(leftTime: Long?) {
            if (leftTime!! > 0L) {
                cdvTimer.start(leftTime)
            } else {
                cdvTimer.stop()
                cdvTimer.allShowZero()
            }
        }
    }
}
