/*
 * Feeds an auto-scrolling list that never ends: it reports a huge item count and maps each
 * position back into its data by modulo. Each bound row shows a message built from a generated
 * user id and a prize name picked at random.
 */
package com.pritania.core.select_skin;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;

import java.util.Random;

public class SelectSkinExchangeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Random random = new Random();

    public SelectSkinExchangeListAdapter() {
        super(R.layout.item_select_skin_exchannge_list);
    }

    @Override
    public String getItem(int position) {
        // Wraps the position into the data, so position 30 with 28 items reads index 2. This needs
        // the data to be non-empty.
        int index = position % getData().size();
        return getData().get(index);
    }


    @Override
    public int getItemViewType(int position) {
        // Adds the header count and forces the size to at least 1, so the modulo never divides by
        // zero.
        int size = getData().size() + getHeaderLayoutCount();
        if (size <= 0) {
            size = 1;
        }
        return super.getItemViewType(position % size);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvInfo = helper.findView(R.id.tv_info);
        // The row text ignores the bound item. The user id and the prize are chosen fresh on each
        // bind, so a recycled row shows different text.
        tvInfo.setText(String.format("恭喜用户%s获得 奖品%s", DesensitizationUtils.getShowName(CommonUtil.genUid()), PrizeHelper.getPrize().get(random.nextInt(PrizeHelper.getPrize().size()))));
    }


    // Endless list for auto-scrolling; positions wrap around the data.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
