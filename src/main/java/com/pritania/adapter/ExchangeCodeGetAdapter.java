/*
 * Shows each FreeCodeBean row as exactly one of three panels: a get panel, a panel showing the
 * card number, or an error panel. The hasExchange flag is checked first and overrides show.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.FreeCodeBean;

public class ExchangeCodeGetAdapter extends BaseQuickAdapter<FreeCodeBean, BaseViewHolder> {
    public ExchangeCodeGetAdapter() {
        super(R.layout.item_exchange_free_code_get);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeCodeBean bean) {
        RelativeLayout get = helper.getView(R.id.exchange_free_code_get);
        LinearLayout show = helper.getView(R.id.exchange_free_code_show);
        LinearLayout error = helper.getView(R.id.exchange_free_code_error);
        TextView cardTv = helper.getView(R.id.tv_exchange_free_code);
        // Order matters: when hasExchange is true, the error panel shows whatever show holds.
        if(!bean.isHasExchange()) {
            // If show is false the row still offers the get panel, and the card number text is
            // left unset.
            if(!bean.getShow()) {
                get.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                error.setVisibility(View.GONE);
            } else {
                get.setVisibility(View.GONE);
                show.setVisibility(View.VISIBLE);
                error.setVisibility(View.GONE);
                cardTv.setText(bean.getCardNum());
            }
         } else {
            // Every branch sets all three panels, so a recycled row never keeps a panel from an
            // earlier bind.
            get.setVisibility(View.GONE);
            show.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        }
    }
}
