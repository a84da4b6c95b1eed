/*
 * Binds bag items by type. Type 1 fragments get a "碎片:" name prefix, type 3 time-limited items get
 * a countdown to their cancel date, and any other type gets a fixed card icon.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.PropertyBean;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;
import com.pritania.widget.countdown.CountdownView;

public class PropertyAdapter extends BaseQuickAdapter<PropertyBean.item, BaseViewHolder> {

    public PropertyAdapter() {
        super(R.layout.item_property);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PropertyBean.item item) {
        ImageView ivIcon = helper.getView(R.id.iv_property_icon);
        TextView tvName = helper.getView(R.id.tv_property_name);
        CountdownView countdownView = helper.getView(R.id.cdv_my_bag_count_down);
        ImageView ivTimeLimit = helper.getView(R.id.iv_time_limit);
        TextView tvNum = helper.getView(R.id.tv_property_num);
        // The countdown and time-limit icon are hidden on every bind, so a recycled row that
        // showed a type 3 item does not keep them. Only case 3 shows them again.
        countdownView.setVisibility(View.GONE);
        ivTimeLimit.setVisibility(View.GONE);
        tvNum.setText("x" + item.getCount());
        switch (item.getType()) {
            case 1:
                // Fragment names containing "点券" get the bundled exchange-money icon instead of
                // the item's image.
                if (!TextUtils.isEmpty(item.getName()) && item.getName().contains("点券")) {
                    ivIcon.setImageResource(R.mipmap.ic_exchange_money);
                } else {
                    ImageUtils.loadCornersImage(ivIcon, item.getImg(), 6);
                }
                tvName.setText(String.format("碎片:%s", item.getName()));
                break;
            // default sits above case 3 in the source but is only taken for types other than 1 and
            // 3. Each case ends in break, so nothing falls through.
            default:
                tvName.setText(item.getName());
                ivIcon.setImageResource(R.mipmap.ic_result_rush_card);
                break;
            case 3:
                ImageUtils.loadCornersImage(ivIcon, item.getImg(), 6);
                tvName.setText(item.getName());
                countdownView.setVisibility(View.VISIBLE);
                ivTimeLimit.setVisibility(View.VISIBLE);
                long currentTime = System.currentTimeMillis();
                long time = DateUtil.stringToTimeMillis(item.getCancelDate());
                // This is the remaining milliseconds until the cancel date. A date 60000 ms ahead
                // starts a one-minute countdown, while one already passed stops the view.
                long countDownTime = time - currentTime;
                if (countDownTime > 0) {
                    countdownView.start(countDownTime);
                } else {
                    countdownView.stop();
                }
                break;
        }
    }
}
