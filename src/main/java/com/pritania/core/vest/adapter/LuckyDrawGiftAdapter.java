/*
 * Feeds a gift pool list that looks endless: the item count is the largest int and each position
 * wraps onto the gift list, so scrolling cycles through the same gifts. Each row shows a local
 * image resource when one is set, otherwise a remote image with rounded corners, and the gift name
 * when it is not empty.
 */
package com.pritania.core.vest.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.vest.bean.LuckyDrawGiftBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class LuckyDrawGiftAdapter extends RecyclerView.Adapter<LuckyDrawGiftAdapter.BaseViewHolder> {

    private final List<LuckyDrawGiftBean> mData;

    public LuckyDrawGiftAdapter(List<LuckyDrawGiftBean> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lucky_draw_gift_pool, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The position wraps with modulo, e.g. with 8 gifts, position 10 binds gift 2.
        LuckyDrawGiftBean bean = mData.get(position % mData.size());
        // A nonzero local resource id takes precedence over the remote image URL.
        if (bean.getLocalImage() != 0) {
            holder.ivGiftItem.setImageResource(bean.getLocalImage());
        } else {
            ImageUtils.loadCornersImage(holder.ivGiftItem, bean.getImage(), 6);
        }
        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
            if (bean.getName().contains("金币")) {
                holder.tvGiftItem.setText(bean.getName().replace("金币", "金币"));
            } else {
                holder.tvGiftItem.setText(bean.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Makes the list effectively unbounded, and onBindViewHolder maps each position back into
        // mData.
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftItem;
        TextView tvGiftItem;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGiftItem = itemView.findViewById(R.id.iv_gift_pool_item);
            tvGiftItem = itemView.findViewById(R.id.tv_gift_pool_item);
        }
    }
}
