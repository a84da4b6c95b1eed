/*
 * Lists skins with picture, name and gold price, and reports each row click on the event bus. A
 * click either checks a newly clicked row and clears the rest, or toggles the row clicked last. It
 * then posts a SelectSkinListCheckEvent carrying the outer tab position and search flag, and
 * refreshes all rows.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.log.KLog;
import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.event.SelectSkinListCheckEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.event.base.EventBusHelper;

import java.math.BigDecimal;

/**
 * 选皮肤列表适配器
 */
public class SelectSkinListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {

    /**
     * -1 means no click has happened yet, so the first click always takes the select branch.
     */
    private int lastPosition = -1;

    private int outSideTabPos;

    private boolean isFromSearch;

    public SelectSkinListAdapter(int outSideTabPos,boolean isFromSearch) {
        super(R.layout.item_select_skin_list);
        this.outSideTabPos = outSideTabPos;
        this.isFromSearch = isFromSearch;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Product item) {
        ImageView ivProduct = helper.getView(R.id.ivProduct);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvMoney = helper.getView(R.id.tv_current_price);
        ImageView issl_checkbox = helper.getView(R.id.issl_checkbox);

        issl_checkbox.setSelected(item.isChecked());

        ImageUtils.loadImgByUrl(ivProduct, item.getImg());
        tvName.setText(item.getName());
        // intValue drops any fraction, so an amount of 12.9 shows 金币：12.
        tvMoney.setText("金币：" + (new BigDecimal(item.getAmount()).intValue()));

        // The position is captured at bind time. notifyDataSetChanged after each click rebinds the
        // rows, so their listeners get fresh positions.
        final int position = getItemPosition(item);
        helper.getView(R.id.root_layout).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                KLog.d("onItemClick   " + position + "   " + lastPosition);
                // Trace for row 2: the first click checks it, unchecks the rest and posts with
                // false. Clicking it again unchecks it and posts with true, and a third click
                // rechecks it and posts with false. Each click posts exactly one event.
                if (lastPosition != position) {
                    getData().get(position).setChecked(true);
                    for (int i = 0; i < getData().size(); i++) if (i != position) getData().get(i).setChecked(false);
                } else {
                    getData().get(position).setChecked(!getData().get(position).isChecked());
                    if (!getData().get(position).isChecked()) {
                        EventBusHelper.post(new SelectSkinListCheckEvent(outSideTabPos, getData().get(position), true, isFromSearch));
                    }
                }

                if (getData().get(position).isChecked()) {
                    EventBusHelper.post(new SelectSkinListCheckEvent(outSideTabPos, getData().get(position), false, isFromSearch));
                }
                notifyDataSetChanged();
                lastPosition = position;
            }
        });


    }
}
