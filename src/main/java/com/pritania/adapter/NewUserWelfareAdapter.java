/*
 * Binds each product to a new-user welfare card showing its picture, name, a discounted price, and
 * the full price struck through.
 */
package com.pritania.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.utils.StringUtil;

public class NewUserWelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public NewUserWelfareAdapter() {
        super(R.layout.item_new_user_welfare);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Product product) {
        ImageView ivProduct = baseViewHolder.getView(R.id.ivProduct);
        TextView tvName = baseViewHolder.getView(R.id.tvName);
        TextView tvOlderPrice = baseViewHolder.getView(R.id.tv_older_price);
        TextView tvPrice = baseViewHolder.getView(R.id.tv_price);
        // The discounted price is 60% of the amount rounded down. An amount of 17 gives 10.2 and
        // shows 10, while 25 gives exactly 15.
        tvPrice.setText(StringUtil.getNoZeroScoreStr(Math.floor(product.getAmount() * 0.6)));
        tvOlderPrice.setText(StringUtil.getNoZeroScoreStr(product.getAmount()));
        tvOlderPrice.setVisibility(View.VISIBLE);
        // OR-ing in the flag keeps every paint flag the view already carries and only adds the
        // strike.
        tvOlderPrice.setPaintFlags(tvOlderPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        ImageUtils.loadImgByUrl(ivProduct, product.getImg());
        tvName.setText(product.getName());
    }
}
