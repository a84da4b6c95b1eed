/*
 * Binds ExchangeHistoryBean.ListDTO rows, showing the item name, a loaded image, a status icon and
 * an arrow whose look depends on the status code, plus a fixed session label.
 */
package com.pritania.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.ExchangeHistoryBean;
import com.pritania.util.ImageUtils;

public class ExchangeHistoryListAdapter extends BaseQuickAdapter<ExchangeHistoryBean.ListDTO, BaseViewHolder> {
    public ExchangeHistoryListAdapter() {
        super(R.layout.item_exchange_history_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeHistoryBean.ListDTO item) {
        helper.setText(R.id.tv_goods_name, item.getName());
        ImageView status = (ImageView) helper.getView(R.id.iv_goods_status);
        ImageView arrow = (ImageView) helper.getView(R.id.iv_goods_status_arrow);
        TextView session = (TextView) helper.getView(R.id.tv_good_session);
        // Only status 1 gets the result icon and the black arrow. Any other value, such as 0 or 2,
        // falls to the end icon and the gray arrow.
        if(item.getStatus() == 1) {
            status.setBackgroundResource(R.mipmap.ic_goods_status_result);
            arrow.setBackgroundResource(R.mipmap.right_arrow_black);
        } else {
            status.setBackgroundResource(R.mipmap.ic_goods_status_end);
            arrow.setBackgroundResource(R.mipmap.right_arrow_gray);
        }
        // The session label is the same constant string for every row and does not come from the
        // item.
        session.setText("旧版本");
        ImageUtils.loadImgByUrl((ImageView) helper.getView(R.id.iv_goods_content), item.getImg());
    }
}
