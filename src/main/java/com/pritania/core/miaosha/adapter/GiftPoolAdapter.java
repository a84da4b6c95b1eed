/*
 * Shows gift pool entries in a RecyclerView that seems endless. The item count is reported as
 * Integer.MAX_VALUE, and each bound position is folded back onto the list with a modulo, so the
 * same entries repeat as the user scrolls. Each row shows the entry's image and name.
 */
package com.pritania.core.miaosha.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class GiftPoolAdapter extends RecyclerView.Adapter<GiftPoolAdapter.BaseViewHolder> {
    private final List<SnapUpDetailsBean.Jackpot> mData;

    public GiftPoolAdapter(List<SnapUpDetailsBean.Jackpot> data) {
        mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_pool, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Folding by the list size maps an unbounded position onto a real entry: with three
        // entries, position 7 gives 7 % 3 = 1, the second entry.
        SnapUpDetailsBean.Jackpot jackpot = mData.get(position % mData.size());
        ImageUtils.loadImgByUrl(holder.ivGiftItem, jackpot.getImg_url());
        if (jackpot != null) {
            // An empty or null name leaves the TextView untouched, so a recycled row keeps the
            // text it last showed.
            if (!TextUtils.isEmpty(jackpot.getName())) {
                if (jackpot.getName().contains("金币")) {
                    holder.tvGiftItem.setText(jackpot.getName().replace("金币", "金币"));
                } else {
                    holder.tvGiftItem.setText(jackpot.getName());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reporting the largest int lets the list scroll practically without end, and
        // onBindViewHolder folds each position back into mData.
        return Integer.MAX_VALUE;
    }

    /**
     * Finds the image and name views once per inflated row, so binding needs no lookups.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftItem;
        TextView tvGiftItem;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ivGiftItem = itemView.findViewById(R.id.iv_gift_pool_item);
            tvGiftItem = itemView.findViewById(R.id.tv_gift_pool_item);
        }
    }
}
