/*
 * Binds each row of the winners' publicity list: the product name and image, the winning user with
 * avatar, and the winning amount. The amount is rendered as HTML so the number shows in red. The
 * winner's name is swapped for a fixed label when it matches the cached logged-in user's name.
 */
package com.pritania.core.zero_bidding.adpter

import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.core.zero_bidding.entity.ZeroProductPublicityBean
import com.pritania.util.ImageUtils
import com.sw.basiclib.cache.user.SpUser

class ZeroBiddingProductPublicityAdapter : BaseQuickAdapter<ZeroProductPublicityBean.ProductPublicityBean, BaseViewHolder>(R.layout.item_zero_bidding_product_publicity), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ZeroProductPublicityBean.ProductPublicityBean) {
        val ivProduct = holder.getView<ImageView>(R.id.iv_zero_bidding_product)
        val tvProduct = holder.getView<TextView>(R.id.tv_zero_bidding_product)
        val ivBiddingUserPhoto = holder.getView<ImageView>(R.id.iv_bidding_user_photo)
        val tvBiddingUserName = holder.getView<TextView>(R.id.tv_bidding_user_name)
        val tvGetInfo = holder.getView<TextView>(R.id.tv_bidding_get_info)

        tvProduct.text = item.name
        ImageUtils.loadImgByUrl(ivProduct, item.img)
        var name = item.userName
        if (TextUtils.equals(item.userName, SpUser.getUserInfo().name)) {
            name = "自己"
        }
        tvBiddingUserName?.text = name
        // A winner with no avatar URL gets a fixed default avatar; otherwise userImg is passed
        // through unchanged.
        if (!item.userName.isNullOrEmpty() && item.userImg.isNullOrEmpty()) {
            ImageUtils.loadRound(ivBiddingUserPhoto, "http://www.head-cdn.example/static/head/head_qp4.png")
        } else {
            ImageUtils.loadRound(ivBiddingUserPhoto, item.userImg)
        }
        // The integral value is wrapped in a red font tag between fixed text. Html.fromHtml turns
        // this into styled spans for the TextView.
        var getInfo = "以 <font color='#FF0303'>" + item.integral + "</font> 竞价成功"
        val fullText: Spanned = Html.fromHtml(getInfo)
        tvGetInfo?.text = fullText
    }
}
