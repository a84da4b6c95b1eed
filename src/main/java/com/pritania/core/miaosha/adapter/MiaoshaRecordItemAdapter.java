/*
 * Binds each drawn reward record to one row of icon and amount text, and convert chooses both from
 * the record's numeric type through a switch.
 */
package com.pritania.core.miaosha.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.miaosha.bean.MiaoShaRecordBean;
import com.pritania.util.ImageUtils;

/**
 * 抽奖页面 抽奖获得的奖励 列表
 */
public class MiaoshaRecordItemAdapter extends BaseQuickAdapter<MiaoShaRecordBean.Item, BaseViewHolder> {

    public MiaoshaRecordItemAdapter() {
        super(R.layout.item_miaosha_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiaoShaRecordBean.Item item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvCount = helper.getView(R.id.tv_count);

        // The amount shown comes from the type alone, not from the item. Types 1, 3 and 6 show the
        // coin icon with 66, 128 and 488 coins. Types 2, 4 and 5 show the activity icon with 2, 5
        // and 20 points, so a record of type 4 reads 活跃度*5.
        switch (item.getType()) {
            case 1:
                ivImg.setImageResource(R.mipmap.ic_coin_16_16_normal); // 金币
                tvCount.setText("金币*" + 66);
                break;
            case 2:
                ivImg.setImageResource(R.mipmap.ic_active_20_20_normal);
                tvCount.setText("活跃度*"+2);
                break;
            case 3:
                ivImg.setImageResource(R.mipmap.ic_coin_16_16_normal);
                tvCount.setText("金币*"+128);
                break;
            case 4:
                ivImg.setImageResource(R.mipmap.ic_active_20_20_normal);
                tvCount.setText("活跃度*"+5);
                break;
            case 5:
                ivImg.setImageResource(R.mipmap.ic_active_20_20_normal);
                tvCount.setText("活跃度*"+20);
                break;
            case 6:
                ivImg.setImageResource(R.mipmap.ic_coin_16_16_normal);
                tvCount.setText("金币*"+488);
                break;
            // Type 7 uses a local card icon, and a padding of 8 pixels on each side shrinks the
            // picture inside its view.
            case 7:        //冲刺卡
                ivImg.setImageResource(R.mipmap.ic_my_rank_rush_card);
                ivImg.setPadding(8, 8, 8, 8);
                tvCount.setText("冲刺卡*1");
                break;
            // Type 8 is the only case that reads the item's own product image and name, and it
            // loads the image with corner radius 5.
            case 8: //商品
                ImageUtils.loadCornersImage(ivImg, item.getProductImg(), 5);
                ivImg.setPadding(8, 8, 8, 8);
                tvCount.setText(item.getProductName() + "*1");
                break;
            // An unknown type changes neither view.
            default:
                break;
        }
    }
}
