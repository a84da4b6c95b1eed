/*
 * Holds plain URL strings, and each bind loads one into the row's image view through ImageUtils
 * with rounded corners of radius 5.
 */
package com.pritania.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ImageUtils;

public class PraisesPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PraisesPictureAdapter() {
        super(R.layout.item_praisies_picture);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String iconUrl) {
        ImageUtils.loadCornersImage((ImageView) helper.getView(R.id.iv_exchange_praises_picture), iconUrl, 5);
    }

}
