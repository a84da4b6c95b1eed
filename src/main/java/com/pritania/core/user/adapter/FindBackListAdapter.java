/*
 * Shows a list of account cards, each with an icon, points, name, activity and a record count, and
 * lets the user pick one of them. A tap on a card stores that item as the selection and rebinds
 * the whole list. Each bind then compares its item's WxId with the selection to draw the checked
 * or unchecked style. The caller reads the pick through getProd, which stays null until the first
 * tap.
 */
package com.pritania.core.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.user.entity.FindBackAccountBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

import java.util.List;

public class FindBackListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FindBackAccountBean.Item> dataList;
    /**
     * The selected item. It is matched by WxId, so two items that share a WxId both draw as
     * checked.
     */
    private FindBackAccountBean.Item prod;

    public FindBackListAdapter(Context context, List<FindBackAccountBean.Item> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder is the inner ViewHolder, and the cast in onBindViewHolder relies on that.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_back, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int po) {
        if (dataList == null) return;
        if (dataList.size() <= 0) return;
        // Skips positions past the end, e.g. a bind for position 5 after the list has shrunk to 5
        // items.
        if (po < dataList.size()) {
            FindBackAccountBean.Item item = dataList.get(po);
            ViewHolder viewHolder = (ViewHolder) holder;
            ImageUtils.loadCornersImage(viewHolder.ivIcon, item.getImgUrl(), 6);
            viewHolder.tvCoin.setText(String.valueOf(item.getIntegral()));
            viewHolder.tvName.setText(String.valueOf(item.getName()));
            viewHolder.tvActive.setText(String.valueOf(item.getActivity()));
            // The exchange count is followed by a fixed unit text.
            viewHolder.tvRecord.setText(item.getExchangeCount() + "条");
            viewHolder.clAccount.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    prod = item;
                    // A full rebind is needed so the card that was checked before also goes back
                    // to the unchecked style.
                    notifyDataSetChanged();
                }
            });
            // Both branches set all three styles because holders are recycled and would otherwise
            // keep the look of the row they showed before.
            if (prod != null && TextUtils.equals(prod.getWxId(), item.getWxId())) {
                viewHolder.cbAccount.setChecked(true);
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_FF9090));
                viewHolder.clAccount.setBackgroundResource(R.drawable.bg_fff5f5_8);
            } else {
                viewHolder.cbAccount.setChecked(false);
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.gray_aaaaaa));
                viewHolder.clAccount.setBackgroundResource(R.drawable.bg_binding_shape_1);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout clAccount;
        private CheckBox cbAccount;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvCoin;
        private TextView tvActive;
        private TextView tvRecord;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            clAccount = itemView.findViewById(R.id.cl_account);
            cbAccount = itemView.findViewById(R.id.cb_account);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCoin = itemView.findViewById(R.id.tv_coin);
            tvActive = itemView.findViewById(R.id.tv_active);
            tvRecord = itemView.findViewById(R.id.tv_record);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type is used, the default of the base class.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Returns the last tapped item, or null if no card was tapped.
     */
    public FindBackAccountBean.Item getProd() {
        return prod;
    }

}
