/*
 * Connects RedChatSendFragment's view fields to the views in its inflated layout and routes clicks
 * on four of them to the fragment's onclick. The constructor looks up each required view by id and
 * casts it to the field's type. For the clickable views, it also keeps the view in a field of its
 * own and sets a debouncing listener. unbind reverses all of that and must be called only once.
 */
package com.pritania.core.red_chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class RedChatSendFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; a null target marks the binding as
     * cleared.
     */
    private RedChatSendFragment target;

    /**
     * Clickable views kept apart so unbind can detach their listeners after the fragment's own
     * fields are cleared.
     */
    private View ivBgSendCardView;
    private View tvSendCardBtnView;
    private View tvSendCoinBtnView;
    private View tvSendActiveBtnView;

    public RedChatSendFragment_ViewBinding(RedChatSendFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // or the view has the wrong class. The layout must therefore contain every bound id.
        target.clSendCard = Utils.findRequiredViewAsType(source, R.id.cl_send_card, "field 'clSendCard'", ConstraintLayout.class);
        // One view serves both as the mIvSendCard field and as a click source, so the description
        // string names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.iv_bg_send_card, "field 'mIvSendCard' and method 'onclick'");
        target.mIvSendCard = Utils.castView(view, R.id.iv_bg_send_card, "field 'mIvSendCard'", ImageView.class);
        ivBgSendCardView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending. Otherwise it calls doClick, which passes the view to onclick, where the view's
        // id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.mTvSendCard = Utils.findRequiredViewAsType(source, R.id.tv_send_card, "field 'mTvSendCard'", TextView.class);
        // The local view variable is reused. Each clickable view is saved in its own field before
        // the variable moves on to the next lookup.
        view = Utils.findRequiredView(source, R.id.tv_send_card_btn, "field 'mTvSendCardConfirm' and method 'onclick'");
        target.mTvSendCardConfirm = Utils.castView(view, R.id.tv_send_card_btn, "field 'mTvSendCardConfirm'", TextView.class);
        tvSendCardBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.mIvChoiceAdd = Utils.findRequiredViewAsType(source, R.id.iv_red_paper_choice_add, "field 'mIvChoiceAdd'", ImageView.class);
        target.clSendCoin = Utils.findRequiredViewAsType(source, R.id.cl_send_coin, "field 'clSendCoin'", ConstraintLayout.class);
        target.mTvSendCoinShow = Utils.findRequiredViewAsType(source, R.id.tv_send_coin_show, "field 'mTvSendCoinShow'", TextView.class);
        target.mTvSendCoin = Utils.findRequiredViewAsType(source, R.id.tv_send_coin, "field 'mTvSendCoin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_coin_btn, "field 'mTvSendCoinConfirm' and method 'onclick'");
        target.mTvSendCoinConfirm = Utils.castView(view, R.id.tv_send_coin_btn, "field 'mTvSendCoinConfirm'", TextView.class);
        tvSendCoinBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.clSendActive = Utils.findRequiredViewAsType(source, R.id.cl_send_active, "field 'clSendActive'", ConstraintLayout.class);
        target.mTvSendActiveShow = Utils.findRequiredViewAsType(source, R.id.tv_send_active_show, "field 'mTvSendActiveShow'", TextView.class);
        target.mTvSendActive = Utils.findRequiredViewAsType(source, R.id.tv_send_active, "field 'mTvSendActive'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_active_btn, "field 'mTvSendActiveConfirm' and method 'onclick'");
        target.mTvSendActiveConfirm = Utils.castView(view, R.id.tv_send_active_btn, "field 'mTvSendActiveConfirm'", TextView.class);
        tvSendActiveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RedChatSendFragment target = this.target;
        // A second unbind throws rather than passing silently, because the first one already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment drops its references to the old view hierarchy.
        target.clSendCard = null;
        target.mIvSendCard = null;
        target.mTvSendCard = null;
        target.mTvSendCardConfirm = null;
        target.mIvChoiceAdd = null;
        target.clSendCoin = null;
        target.mTvSendCoinShow = null;
        target.mTvSendCoin = null;
        target.mTvSendCoinConfirm = null;
        target.clSendActive = null;
        target.mTvSendActiveShow = null;
        target.mTvSendActive = null;
        target.mTvSendActiveConfirm = null;

        // The anonymous listeners capture target, so removing them keeps the views from holding
        // the fragment reachable.
        ivBgSendCardView.setOnClickListener(null);
        ivBgSendCardView = null;
        tvSendCardBtnView.setOnClickListener(null);
        tvSendCardBtnView = null;
        tvSendCoinBtnView.setOnClickListener(null);
        tvSendCoinBtnView = null;
        tvSendActiveBtnView.setOnClickListener(null);
        tvSendActiveBtnView = null;
    }
}
