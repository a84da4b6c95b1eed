/*
 * Presents Product items as single-choice tiles, inflating the same item layout and view IDs as
 * the skin-picture list. On bind, the product's name goes into two text views and its image into a
 * small and a large image view. Which pair stays visible depends on whether the product's pid
 * equals that of the stored choice. A tap replaces the stored choice and refreshes the whole list,
 * so the old highlight clears and the new one appears. getProd exposes that choice, and it stays
 * null until a tile is tapped.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

import java.util.List;

public class ChoiceWelfarePictureAdapter extends RecyclerView.Adapter {
    /**
     * Single selection for the whole adapter; it changes only in the click handler and starts as
     * null.
     */
    private Product prod = null;
    private Context context;
    private List<Product> dataList;

    public ChoiceWelfarePictureAdapter(Context context, List<Product> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_choice_skin_picture, parent, false);
        return new ChoiceWelfarePictureAdapter.ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This returns early for a null or empty list or a stale position, leaving the holder's
        // previous content untouched.
        if (dataList == null || dataList.size() <= 0 || position >= dataList.size()) {
            return;
        }
        Product productBean = dataList.get(position);
        ChoiceWelfarePictureAdapter.ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(productBean.getName());
        viewHolder.tvName1.setText(productBean.getName());
        // Loading the image into both views up front means selecting a tile only swaps visibility.
        ImageUtils.loadImgByUrl(viewHolder.ivIcon, productBean.getImg());
        ImageUtils.loadImgByUrl(viewHolder.ivBigIcon, productBean.getImg());
        viewHolder.ivIcon.setVisibility(View.VISIBLE);
        viewHolder.ivBigIcon.setVisibility(View.GONE);
        //商品item
        viewHolder.layout.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Storing the bean rather than the index keeps the selection tied to the product's
                // pid even if positions shift. The data-set refresh rebinds every row so only the
                // match stays highlighted.
                prod = productBean;
                notifyDataSetChanged();
            }
        });
        // Example: with a stored pid of 3, the row with pid 3 hides the small icon and first name
        // and shows the big icon and second name. Every other row gets the opposite.
        if (prod != null && prod.getPid() == productBean.getPid()) {//当前商品选中
            viewHolder.ivIcon.setVisibility(View.GONE);
            viewHolder.tvName.setVisibility(View.GONE);
            viewHolder.ivBigIcon.setVisibility(View.VISIBLE);
            viewHolder.tvName1.setVisibility(View.VISIBLE);
        } else {
            // Both branches set all four views because a recycled holder may carry either state.
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
            viewHolder.tvName.setVisibility(View.VISIBLE);
            viewHolder.ivBigIcon.setVisibility(View.GONE);
            viewHolder.tvName1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With no list the adapter reports zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon, ivBigIcon;
        private TextView tvName, tvName1;
        private ConstraintLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_item_choice_skin_picture);
            ivBigIcon = (ImageView) itemView.findViewById(R.id.iv_item_choice_skin_big_picture);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_choice_skin_name);
            tvName1 = (TextView) itemView.findViewById(R.id.tv_item_choice_skin_name1);
            layout = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
        }
    }

    /**
     * Returns the most recently tapped product, or null before any tap.
     */
    public Product getProd() {
        return prod;
    }
}
