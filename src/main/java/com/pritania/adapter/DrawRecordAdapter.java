/*
 * Binds one draw record per row, showing the fragment label and the creation date.
 */
package com.pritania.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.DrawRecordBean;

/**
 * Rows of DrawRecordDialog: which puzzle fragment each draw gave, and when.
 */
public class DrawRecordAdapter extends BaseQuickAdapter<DrawRecordBean.Item, BaseViewHolder> {

    public DrawRecordAdapter() {
        // Each row is inflated from item_draw_record.
        super(R.layout.item_draw_record);
    }

    /**
     * Fragments are named as on the draw result, e.g. fragment 3 reads "拼图碎片3".
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, DrawRecordBean.Item item) {
        helper.setText(R.id.tv_draw_record_name, "拼图碎片" + item.getFragment());
        // The date is shown as the record's own string, with no formatting applied here.
        helper.setText(R.id.tv_draw_record_date, item.getCreateDate());
    }
}
