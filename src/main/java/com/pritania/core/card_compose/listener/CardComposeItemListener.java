/*
 * Handles taps on card compose list items. It drops rapid repeat taps, sends a user who is not
 * logged in to the login screen, and otherwise opens a compose dialog chosen by the tapped card's
 * quality. The context is needed both for the dialogs and, as a BaseActivity, for starting login.
 */
package com.pritania.core.card_compose.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.core.card_compose.adpater.CardComposeAdapter;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.login.LoginActivity;
import com.pritania.event.LoginStatusEvent;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

public class CardComposeItemListener implements OnItemClickListener {

    private Context mContext;
    private int pagerPosition;

    public CardComposeItemListener(Context context, int pagerPosition) {
        mContext = context;
        this.pagerPosition = pagerPosition;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Rapid-click filtering is keyed by the tapped view's id.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }

        // The cast requires the list to be backed by a CardComposeAdapter; any other adapter type
        // throws ClassCastException.
        List<CardComposeBean> cardComposeBeans = ((CardComposeAdapter) adapter).getData();

        if (cardComposeBeans == null || cardComposeBeans.size() == 0) {
            return;
        }

        CardComposeBean bean = cardComposeBeans.get(position);
        // Quality 1 opens the three-card dialog and quality 3 the five-card dialog. Every other
        // value, including unexpected ones, opens the eight-card dialog.
        if (bean.getCardQuality() == 1) {
            CardComposeDialogUtil.showComposeThreeDialog(mContext, bean);
        } else if (bean.getCardQuality() == 3) {
            CardComposeDialogUtil.showComposeFiveDialog(mContext, bean);
        } else {
            CardComposeDialogUtil.showComposeEightDialog(mContext, bean);
        }
    }

    private void showLoginDialog() {
        // The cast throws if the context is not a BaseActivity; the null check covers only a null
        // context.
        BaseActivity activity = (BaseActivity) mContext;
        if (activity == null) {
            return;
        }
        // After a successful login the callback posts LoginStatusEvent(true) so subscribers can
        // refresh.
        LoginActivity.start(activity, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}
