/*
 * Binds each wish-list item into an item_my_wish row. The date and content are shown as given, and
 * the item's status picks the status label, its text color and the arrow icon.
 */
package com.pritania.core.wish_list.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.core.wish_list.entity.WishListBean

class WishListAdapter : BaseQuickAdapter<WishListBean.Item, BaseViewHolder>(R.layout.item_my_wish) {

    override fun convert(holder: BaseViewHolder, item: WishListBean.Item) {
        val itemWishDate = holder.getView<TextView>(R.id.tv_item_wish_date)
        val itemWishStatus = holder.getView<TextView>(R.id.tv_wish_status)
        val itemWishEdit = holder.getView<ImageView>(R.id.iv_wish_edit)
        val itemWishMain = holder.getView<TextView>(R.id.tv_wish_main)

        itemWishDate.text = item.createDate
        // Only status 1 takes this branch, and every other value falls to the else branch. Both
        // branches set all three views, so a recycled row never keeps the previous item's label,
        // color or icon.
        if (item.status == 1) {
            itemWishStatus.text = "心愿送达"
            itemWishStatus.setTextColor(context.resources.getColor(R.color.color_00e600))
            itemWishEdit.setImageResource(R.mipmap.ic_right_arrow_green)

        } else {
            itemWishStatus.text = "心愿完成"
            itemWishStatus.setTextColor(context.resources.getColor(R.color.color_FF9090))
            itemWishEdit.setImageResource(R.mipmap.ic_right_arrow_yellow)

        }
        itemWishMain.text = item.content
    }

}
