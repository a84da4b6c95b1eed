/*
 * Shows the user's cards with the card image, a background for its quality and the number owned.
 * It keeps one selection in prod, which the caller reads through getProd. A tap stores the tapped
 * bean and redraws every row, and each bind compares ids with prod to show or hide the mark.
 * LoadMoreModule lets the caller attach paging to the list.
 */
package com.pritania.core.red_chat.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

/**
 * Single-choice grid of the user's cards for a card red packet. Tapping a card makes it the chosen
 * one, held in prod, and marks it; tapping another moves the mark.
 */
public class RedChatCardChoiceSendAdapter extends BaseQuickAdapter<CardComposeBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Nothing resets this when the data changes, so after a reload a card with the same id is
     * still shown as chosen.
     */
    private CardComposeBean prod = null;

    /**
     * The caller supplies the item layout, and it must contain every view id looked up in convert.
     */
    public RedChatCardChoiceSendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardComposeBean item) {
        ImageView ivCardBg = helper.getView(R.id.iv_card_bg);
        ImageView ivCardProduct = helper.getView(R.id.iv_card_product);

        // The card image loads from its URL on every bind, so a recycled row never keeps the
        // previous card's picture.
        ImageUtils.loadImgByUrl(ivCardProduct, item.getPicture());
        // The background follows the card quality as in the card-compose grid: 1 and 3 have their
        // own, every other quality uses the type 4 one.
        switch (item.getCardQuality()) {
            case 1:
                ivCardBg.setImageResource(R.mipmap.ic_card_bg_type1);
                break;
            case 3:
                ivCardBg.setImageResource(R.mipmap.ic_card_bg_type3);
                break;
            default:
                ivCardBg.setImageResource(R.mipmap.ic_card_bg_type4);
                break;
        }
        // How many of this card the user owns.
        helper.setText(R.id.tv_card_fragment_num, "x" + item.getCount());
        // Cards are matched by id. Both states are set, since a recycled row may carry the other.
        helper.setGone(R.id.iv_select, prod == null || prod.getId() != item.getId());
        // A new listener is set on every bind, so it captures the item of the row being bound
        // rather than an earlier one.
        helper.itemView.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Storing the choice and refreshing every row clears the mark on the previous one.
                prod = item;
                // The whole list is refreshed because the position of the previously marked row is
                // not tracked.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Null until a card is tapped.
     */
    public CardComposeBean getProd() {
        return prod;
    }
}
