/*
 * Binds each product row of a load-more zero-bidding list. convert fills in the name, image,
 * launch badge, the current top bidder and the action button icons from the bean, and also
 * attaches a per-row countdown. getIntervalTime sets the countdown length from the device clock to
 * the next boundary: 08:00, 16:00 or midnight. The bidder block shows only when the bean has a
 * user name; otherwise the status code picks the state overlay and button icons.
 */
package com.pritania.core.zero_bidding.adpter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.core.zero_bidding.entity.ZeroProduct
import com.pritania.util.ImageUtils
import com.sw.basiclib.cache.user.SpUser
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import java.util.Calendar

class ZeroBiddingProductAdapter : BaseQuickAdapter<ZeroProduct.ZeroProductBean, BaseViewHolder>(R.layout.item_zero_bidding_product), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ZeroProduct.ZeroProductBean) {
        val ivProduct = holder.getView<ImageView>(R.id.iv_zero_bidding_product)
        val ivProductState = holder.getView<ImageView>(R.id.iv_zero_bidding_product_state)
        val tvProductName = holder.getView<TextView>(R.id.tv_zero_bidding_product)
        val ivBiddingFirst = holder.getView<ImageView>(R.id.iv_bidding_first)
        val ivBiddingConfirm = holder.getView<ImageView>(R.id.iv_bidding_confirm)
        val ivBiddingUserPhoto = holder.getView<ImageView>(R.id.iv_bidding_user_photo)
        val tvBiddingUserName = holder.getView<TextView>(R.id.tv_bidding_user_name)
        val tvBiddingCoin = holder.getView<TextView>(R.id.tv_bidding_coin)
        val tvCountDown = holder.getView<TextView>(R.id.tv_count_down)

        (tvCountDown.tag as? CountDownTimerSupport)?.stop()
        // Each row keeps its timer in the countdown TextView's tag. A recycled holder may still
        // own a running timer there, and it is stopped first so two timers never write to the same
        // TextView. The fresh timer is then stored in the tag for the next rebind.
        val surplusTime = getIntervalTime()
        var countDownTimerSupport = CountDownTimerSupport(surplusTime, 1000L)
        tvCountDown.tag = countDownTimerSupport
        countDownTimerSupport.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining milliseconds into zero-padded hours, minutes and seconds.
                // For example, 5,385,000 ms is 5,385 s, which gives 1 hour with 1,785 s left, then
                // 29 minutes and 45 seconds, shown as 01:29:45.
                val content = String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, (millisUntilFinished / 1000 % 3600) / 60, (millisUntilFinished / 1000 % 3600) % 60)
                tvCountDown.text = content
            }

            override fun onCancel() {}

            override fun onFinish() {}

        })
        if (!countDownTimerSupport.isStart) {
            countDownTimerSupport.start()
        }
        tvProductName.text = item.name
        ImageUtils.loadImgByUrl(ivProduct, item.img)
        if (item.type == 1) { //首发
            ivBiddingFirst.visibility = View.VISIBLE
        } else {
            ivBiddingFirst.visibility = View.GONE
        }
        if (!item.userName.isNullOrEmpty()) {
            ivBiddingUserPhoto.visibility = View.VISIBLE
            tvBiddingUserName.visibility = View.VISIBLE
            tvBiddingCoin.visibility = View.VISIBLE
            // When the top bidder's name matches the cached logged-in user's name, a fixed label
            // string replaces the name.
            val name = if (TextUtils.equals(item.userName, SpUser.getUserInfo().name)) {
                "自己"
            } else {
                item.userName
            }
            tvBiddingUserName.text = name
            // A bidder with no avatar URL falls back to a fixed default avatar image.
            if (!item.userName.isNullOrEmpty() && item.userImg.isNullOrEmpty()) {
                ImageUtils.loadRound(ivBiddingUserPhoto, "http://www.head-cdn.example/static/head/head_qp4.png")
            } else {
                ImageUtils.loadRound(ivBiddingUserPhoto, item.userImg)
            }
            tvBiddingCoin.text = item.integral.toString()
            // A present bidder clears the state overlay and shows the continue icon, whatever the
            // status value.
            ivProductState.setImageResource(R.color.transparent)
            ivBiddingConfirm.setImageResource(R.mipmap.ic_bidding_continue)
        } else {
            ivBiddingUserPhoto.visibility = View.GONE
            tvBiddingUserName.visibility = View.GONE
            tvBiddingCoin.visibility = View.GONE
            // With no bidder, status 1 and any status above 3 show the active bid button. Status 2
            // and 3 show a restock or off-shelf overlay with a greyed button.
            if (item.status > 3) {
                ivProductState.setImageResource(R.color.transparent)
                ivBiddingConfirm.setImageResource(R.mipmap.ic_bidding_instantly)
            } else {
                when (item.status) {
                    1 -> {
                        ivProductState.setImageResource(R.color.transparent)
                        ivBiddingConfirm.setImageResource(R.mipmap.ic_bidding_instantly)
                    }
                    2 -> {
                        ivProductState.setImageResource(R.mipmap.ic_bidding_replenishment)
                        ivBiddingConfirm.setImageResource(R.mipmap.ic_bidding_instantly_gray)
                    }
                    3 -> {
                        ivProductState.setImageResource(R.mipmap.ic_bidding_off_shelf)
                        ivBiddingConfirm.setImageResource(R.mipmap.ic_bidding_instantly_gray)
                    }
                }
            }
        }
    }

    /**
     * Returns the milliseconds until 08:00, 16:00 or 24:00 by the device clock. Minutes count from
     * 59 and seconds from 60, so the current partial minute is covered in seconds. At 14:30:15
     * this gives 1×3,600,000 + 29×60,000 + 45×1,000 = 5,385,000 ms, which lands on 16:00:00.
     */
    private fun getIntervalTime(): Long {
        var intervalTime: Long
        val current = Calendar.getInstance()
        when (val hour = current[Calendar.HOUR_OF_DAY]) {
            in 0..7 -> {
                intervalTime = ((7 - hour) * 60 * 60 * 1000).toLong()
                intervalTime += ((59 - current[Calendar.MINUTE]) * 60 * 1000).toLong()
                intervalTime += ((60 - current[Calendar.SECOND]) * 1000).toLong()
            }
            in 8..15 -> {
                intervalTime = ((15 - hour) * 60 * 60 * 1000).toLong()
                intervalTime += ((59 - current[Calendar.MINUTE]) * 60 * 1000).toLong()
                intervalTime += ((60 - current[Calendar.SECOND]) * 1000).toLong()
            }
            else -> {
                intervalTime = ((23 - hour) * 60 * 60 * 1000).toLong()
                intervalTime += ((59 - current[Calendar.MINUTE]) * 60 * 1000).toLong()
                intervalTime += ((60 - current[Calendar.SECOND]) * 1000).toLong()
            }
        }
        return intervalTime
    }
}
