/*
 * Renders expired fragment items with an image chosen by pid, the name and the expiry date. For
 * status 3, a fixed redeemed-and-destroyed label replaces the date.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.OutTimeFragmentBean;
import com.pritania.util.ImageUtils;

public class OutTimeFragmentListAdapter extends BaseQuickAdapter<OutTimeFragmentBean.Item, BaseViewHolder> {

    public OutTimeFragmentListAdapter() {
        super(R.layout.item_out_time_fragment_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, OutTimeFragmentBean.Item item) {
        // pid 1 uses the bundled exchange-money icon instead of the item's image URL, and both are
        // drawn with a corner radius of 6.
        if (item.getPid() != 1) {
            ImageUtils.loadCornersImage((ImageView) baseViewHolder.getView(R.id.iv_fragment_content), item.getImg(), 6);
        } else if (item.getPid() == 1) {
            ImageUtils.loadCornersImage((ImageView) baseViewHolder.getView(R.id.iv_fragment_content), R.mipmap.ic_exchange_money, 6);
        }
        baseViewHolder.setText(R.id.tv_fragment_name, item.getName());
        baseViewHolder.setText(R.id.tv_fragment_date, item.getOutDate());
        TextView fragmentDate = baseViewHolder.getView(R.id.tv_fragment_date);
        TextView fragmentStatus = baseViewHolder.getView(R.id.tv_fragment_status);
        TextView fragmentDateTitle = baseViewHolder.getView(R.id.tv_out_time);
        // Both branches set the visibility of all three views, because a recycled holder keeps
        // whatever state its previous item left. Only status 3 swaps the date and its title for
        // the status text.
        if (item.getStatus() != 3) {
            fragmentStatus.setVisibility(View.GONE);
            fragmentDate.setVisibility(View.VISIBLE);
            fragmentDateTitle.setVisibility(View.VISIBLE);
        } else {
            fragmentDate.setVisibility(View.GONE);
            fragmentDateTitle.setVisibility(View.GONE);
            fragmentStatus.setVisibility(View.VISIBLE);
            fragmentStatus.setText("兑换成功已销毁");
        }
    }
}
