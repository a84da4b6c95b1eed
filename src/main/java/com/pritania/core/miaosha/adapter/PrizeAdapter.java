/*
 * Lists prize item images and lets the user pick one unredeemed prize. The adapter keeps that
 * choice in its prod field, and getProd reads it back. Tapping an unredeemed item stores it and
 * redraws every row. Binding then shows a selection mark, in place of the status icon, on the row
 * whose id matches prod. Tapping an already redeemed item only shows a toast.
 */
package com.pritania.core.miaosha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.core.miaosha.bean.MiaoShaRecordBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MiaoShaRecordBean.Item> dataList;
    /**
     * Holds the selected prize, or null until the user taps an unredeemed item; rows are matched
     * to it by id, not by reference.
     */
    private MiaoShaRecordBean.Item prod;

    public PrizeAdapter(Context context, List<MiaoShaRecordBean.Item> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_draw_prize, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Guards against a null list or a position past its end, in which case the row is left as
        // it was.
        if (null != dataList && dataList.size() > 0 && position < dataList.size()) {
            // 元数据
            MiaoShaRecordBean.Item info = dataList.get(position);
            PrizeAdapter.ViewHolder holder = (PrizeAdapter.ViewHolder) holder1;
            ImageUtils.loadImgByUrl(holder.ivContent, info.getProductImg());
            if (info.isStatus()) {
                holder.ivStatus.setImageResource(R.mipmap.ic_draw_prize_got);
            } else {
                holder.ivStatus.setImageResource(R.mipmap.ic_draw_prize_can_get);
            }
            // The listener captures this row's item, so a tap acts on the item bound at that
            // moment.
            holder.layout.setOnClickListener(v -> {
                if (info.isStatus()) {
                    ToastUtil.show ("已兑换过该皮肤");
                } else {
                    prod = info;
                    // A full refresh is needed because the previously selected row must lose its
                    // mark while this row gains one.
                    notifyDataSetChanged();
                }
            });
            // Selection mark and status icon exclude each other: the selected row hides its status
            // icon, and every other row shows it.
            if (prod != null && prod.getId() == info.getId()) {
                holder.ivSelect.setVisibility(View.VISIBLE);
                holder.ivStatus.setVisibility(View.GONE);
            } else {
                holder.ivSelect.setVisibility(View.GONE);
                holder.ivStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivContent;
        private ImageView ivSelect;
        private ImageView ivStatus;
        private ConstraintLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ivContent = itemView.findViewById(R.id.iv_content);
            ivSelect = itemView.findViewById(R.id.iv_select);
            ivStatus = itemView.findViewById(R.id.iv_status);
            layout = itemView.findViewById(R.id.cl_main);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns the chosen prize for the caller to act on, or null when nothing was picked.
     */
    public MiaoShaRecordBean.Item getProd() {
        return prod;
    }
}
