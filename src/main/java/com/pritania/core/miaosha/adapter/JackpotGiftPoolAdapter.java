/*
 * Shows jackpot entries in a RecyclerView that repeats endlessly, with the count reported as
 * Integer.MAX_VALUE and positions folded onto the list by modulo. Entries flagged as products get
 * a rounded image and a visible frame overlay. Other entries get a plain image with the frame
 * hidden.
 */
package com.pritania.core.miaosha.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.model.bean.JackpotPoolBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class JackpotGiftPoolAdapter extends RecyclerView.Adapter<JackpotGiftPoolAdapter.BaseViewHolder> {
    private final List<JackpotPoolBean.Jackpot> mData;

    public JackpotGiftPoolAdapter(List<JackpotPoolBean.Jackpot> data) {
        mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_pool_jackpot, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Position modulo the list size picks the entry, so position 10 with four entries binds
        // entry 2.
        JackpotPoolBean.Jackpot jackpot = mData.get(position % mData.size());
        // Both branches set the frame's visibility, so a recycled row never keeps the frame from a
        // product it showed before.
        if (jackpot.getIsProduct()) {
            // A corner radius of 8 is passed to the rounding loader, for product images only.
            ImageUtils.loadCornersImage(holder.ivGiftItem, jackpot.getImg_url(), 8);
            holder.ivGiftItemFrame.setVisibility(View.VISIBLE);
        } else {
            ImageUtils.loadImgByUrl(holder.ivGiftItem, jackpot.getImg_url());
            holder.ivGiftItemFrame.setVisibility(View.GONE);
        }
        holder.tvGiftItem.setText(jackpot.getName());
    }

    @Override
    public int getItemCount() {
        // The huge count drives the endless scrolling, and the real data size is used only in the
        // modulo above.
        return Integer.MAX_VALUE;
    }

    /**
     * Caches the image, name and frame views of one row layout.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftItem;
        TextView tvGiftItem;
        ImageView ivGiftItemFrame;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ivGiftItem = itemView.findViewById(R.id.iv_gift_pool_item);
            tvGiftItem = itemView.findViewById(R.id.tv_gift_pool_item);
            ivGiftItemFrame = itemView.findViewById(R.id.iv_gift_pool_item_frame);
        }
    }
}
