/*
 * Renders Product rows with load-more support. convert fills the image, name, prices, an exchange
 * button and a collect icon for each item. The payload-based convert redraws only the collect icon
 * when it is notified with that view's id. A channel check done once in the constructor decides
 * whether rows also show an active count. Label texts and the button's look depend on
 * AdConfig.OPEN_AD, the stored score and the configured style.
 */
package com.pritania.core.welfare;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.config.SpConfig;
import com.pritania.entity.Product;
import com.pritania.util.ConfigStyleHelper;
import com.pritania.util.ImageUtils;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.ChannelHelper;

import java.math.BigDecimal;
import java.util.List;

public class WelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {

    private boolean isFromSearch;
    private boolean isPdd = false;

    public WelfareAdapter(int layoutResId, boolean isFromSearch) {
        super(layoutResId);
        this.isFromSearch = isFromSearch;

        // The channel is read once per adapter: any channel name containing "pdd" turns on the
        // extra active-count display, while an empty or null name leaves it off.
        String currentChannel = ChannelHelper.getChannel(MyApplication.getAppContext());
        if (TextUtils.isEmpty(currentChannel) || !currentChannel.contains("pdd")) {
            isPdd = false;
        } else {
            isPdd = true;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Product value) {
        ImageView ivProduct = helper.getView(R.id.ivProduct);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCurrentPrice = helper.getView(R.id.tv_current_price);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        TextView tvExchange = helper.getView(R.id.tv_exchange);
        ImageView ivCollect = helper.getView(R.id.iv_collect);
        ImageView ivHotNew = helper.getView(R.id.iv_hot_new);
        TextView tvActive = helper.getView(R.id.tv_active);

        ImageUtils.loadImgByUrl(ivProduct, value.getImg());
        // A price of zero or less hides the original-price label with INVISIBLE rather than GONE,
        // so the row keeps its layout space.
        if (value.getPrice() > 0) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("原价:  " + value.getPrice());
            // The strike-through flag is OR-ed onto the existing paint flags so the other flags
            // survive.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOriginalPrice.setVisibility(View.INVISIBLE);
        }
        if (AdConfig.OPEN_AD) {
            // BigDecimal.intValue shows the amount as a whole number and drops any fraction; only
            // the label prefix changes with OPEN_AD.
            tvCurrentPrice.setText("金币: " + String.valueOf((new BigDecimal(value.getAmount()).intValue())));
        } else {
            tvCurrentPrice.setText("镜币: " + String.valueOf((new BigDecimal(value.getAmount()).intValue())));
        }
        tvName.setText(value.getName());
        // The score must be strictly greater than the amount: with a score of 100 and an amount of
        // 100, the row offers to get coins instead of exchanging.
        if (SpScore.getScore() > value.getAmount()) {
            tvExchange.setText("立即兑换");
            tvExchange.setBackgroundResource(R.mipmap.ic_exchange_horizontal);
        } else {
            if (AdConfig.OPEN_AD) {
                tvExchange.setText("获取金币");
            } else {
                tvExchange.setText("获取镜币");
            }
            tvExchange.setBackgroundResource(R.mipmap.ic_get_coin_horizontal);
        }

        // Errors while decorating the pdd-only views are printed and swallowed, so the collect
        // icon below is still updated.
        try {
            if (isPdd) {
                tvActive.setVisibility(View.VISIBLE);
                tvActive.setText(String.valueOf(SpConfig.getNeedActive()));
                ViewUtils.setDrawLeft(helper.itemView.getContext(), R.mipmap.ic_active_small, tvActive);
                ViewUtils.setDrawLeft(helper.itemView.getContext(), R.mipmap.ic_coin_10_10_normal, tvCurrentPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateCollectStatus(ivCollect, value.isCollect());
    }

    /**
     * The vertical and vertical-Turkey styles use one icon pair; every other style uses the pair
     * with the 0 suffix.
     */
    private void updateCollectStatus(ImageView ivCollect, boolean isCollect) {
        if (ConfigStyleHelper.useVerticalStyle() || ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            if (isCollect) {
                ivCollect.setImageResource(R.mipmap.ic_welfare_select);
            } else {
                ivCollect.setImageResource(R.mipmap.ic_welfare_un_select);
            }
        } else {
            if (isCollect) {
                ivCollect.setImageResource(R.mipmap.ic_welfare_select0);
            } else {
                ivCollect.setImageResource(R.mipmap.ic_welfare_un_select0);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item, List<?> payloads) {
        super.convert(helper, item, payloads);
        // The payload carries the id of the view to refresh
        if (payloads != null && !payloads.isEmpty()) {
            // The payload is parsed from its text form, so posting R.id.iv_collect, as
            // WelfareFragment.onCollectEvent does, redraws just the icon. Any other numeric
            // payload does nothing, and a non-numeric one throws NumberFormatException.
            int position = Integer.parseInt(String.valueOf(payloads.get(0)));
            if (position == R.id.iv_collect) {
                ImageView ivCollect = helper.getView(R.id.iv_collect);
                updateCollectStatus(ivCollect, item.isCollect());
            }
        }
    }
}
