/*
 * Draws a vertical tab list in which the row whose position equals select gets a highlighted
 * background, white text and bold type. Every other row gets a transparent background, half-white
 * text and normal type. setCheck moves the selection and redraws all rows.
 */
package com.pritania.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.Type;

import java.util.List;

public class IndexVerticalTabAdapter extends BaseQuickAdapter<Type, BaseViewHolder> {

    public IndexVerticalTabAdapter(List<Type> data) {
        super(R.layout.item_index2_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Type item) {
        // A null or empty title is shown as an empty string.
        helper.setText(R.id.iit_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        TextView mTvTitle = helper.getView(R.id.iit_title);
        if (select == getItemPosition(item)) {
            helper.setBackgroundResource(R.id.iit_title, R.mipmap.ic_index_tab_vertical);
            helper.setTextColor(R.id.iit_title, getContext().getResources().getColor(R.color.white));
            mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            helper.setBackgroundResource(R.id.iit_title, R.color.transparent);
            helper.setTextColor(R.id.iit_title, getContext().getResources().getColor(R.color.white_50));
            mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Only the first row keeps its top line; every later position hides it.
        helper.setGone(R.id.iit_top_line, getItemPosition(item) != 0);

    }

    /**
     * Starts at 0, so the first tab is highlighted before any setCheck call.
     */
    private int select;

    /**
     * Returns early for the position already selected. Otherwise notifyDataSetChanged rebinds
     * every row, so both the old and the new selection are redrawn.
     */
    public void setCheck(int position) {
        if (position == select) {
            return;
        }
        select = position;
        notifyDataSetChanged();
    }

}
