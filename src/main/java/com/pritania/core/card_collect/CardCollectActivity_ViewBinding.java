/*
 * Connects a CardCollectActivity to its layout by finding each view by resource id, storing it in
 * the activity's fields, and routing clicks on ten views to the activity's single onclick(View)
 * handler. The one-argument constructor searches from the window's decor view, so it only works
 * once the activity's content view is set. The two-argument constructor does every lookup. Each
 * view that gets a listener is also kept in a private field so that unbind() can detach it.
 * unbind() clears every field it set, drops the target and throws if called a second time.
 */
package com.pritania.core.card_collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

public class CardCollectActivity_ViewBinding implements Unbinder {
    /**
     * A non-null target means the bindings are live. unbind() sets it to null, which is how a
     * repeated unbind is detected.
     */
    private CardCollectActivity target;

    /**
     * Each view7f… field keeps one view that received a click listener, so unbind() can remove
     * that listener later. Views bound only as fields are not kept here.
     */
    private View view7f090bbb;

    private View view7f09083d;

    private View view7f090830;

    private View view7f09082e;

    private View view7f090b98;

    private View view7f090cf3;

    private View view7f09042a;

    private View view7f0904bb;

    private View view7f090348;

    private View view7f0903d3;

    public CardCollectActivity_ViewBinding(CardCollectActivity target) {
        // The decor view is the root of the whole window, so ids in the content layout can be
        // found from it. Each required lookup throws when its id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public CardCollectActivity_ViewBinding(final CardCollectActivity target, View source) {
        // Stored first so that unbind() has a target to clear even though the lookups below are
        // what fill its fields.
        this.target = target;

        // Reused as scratch for every view that needs both a field and a listener: find it, cast
        // it, store it, then attach the listener.
        View view;
        // The description string becomes part of the exception message when the view is missing or
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onclick'");
        target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        view7f090bbb = view;
        // The debouncing listener filters rapid repeated taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards to the same onclick, so the activity
                // must tell the clicks apart by the id of p0.
                target.onclick(p0);
            }
        });
        // findRequiredViewAsType looks up and casts in one step; it is used for views that need a
        // field but no listener. Nine image/text logo pairs follow.
        target.iv_logo_1 = Utils.findRequiredViewAsType(source, R.id.iv_logo_1, "field 'iv_logo_1'", ImageView.class);
        target.tv_logo_1 = Utils.findRequiredViewAsType(source, R.id.tv_logo_1, "field 'tv_logo_1'", TextView.class);
        target.iv_logo_2 = Utils.findRequiredViewAsType(source, R.id.iv_logo_2, "field 'iv_logo_2'", ImageView.class);
        target.tv_logo_2 = Utils.findRequiredViewAsType(source, R.id.tv_logo_2, "field 'tv_logo_2'", TextView.class);
        target.iv_logo_3 = Utils.findRequiredViewAsType(source, R.id.iv_logo_3, "field 'iv_logo_3'", ImageView.class);
        target.tv_logo_3 = Utils.findRequiredViewAsType(source, R.id.tv_logo_3, "field 'tv_logo_3'", TextView.class);
        target.iv_logo_4 = Utils.findRequiredViewAsType(source, R.id.iv_logo_4, "field 'iv_logo_4'", ImageView.class);
        target.tv_logo_4 = Utils.findRequiredViewAsType(source, R.id.tv_logo_4, "field 'tv_logo_4'", TextView.class);
        target.iv_logo_5 = Utils.findRequiredViewAsType(source, R.id.iv_logo_5, "field 'iv_logo_5'", ImageView.class);
        target.tv_logo_5 = Utils.findRequiredViewAsType(source, R.id.tv_logo_5, "field 'tv_logo_5'", TextView.class);
        target.iv_logo_6 = Utils.findRequiredViewAsType(source, R.id.iv_logo_6, "field 'iv_logo_6'", ImageView.class);
        target.tv_logo_6 = Utils.findRequiredViewAsType(source, R.id.tv_logo_6, "field 'tv_logo_6'", TextView.class);
        target.iv_logo_7 = Utils.findRequiredViewAsType(source, R.id.iv_logo_7, "field 'iv_logo_7'", ImageView.class);
        target.tv_logo_7 = Utils.findRequiredViewAsType(source, R.id.tv_logo_7, "field 'tv_logo_7'", TextView.class);
        target.iv_logo_8 = Utils.findRequiredViewAsType(source, R.id.iv_logo_8, "field 'iv_logo_8'", ImageView.class);
        target.tv_logo_8 = Utils.findRequiredViewAsType(source, R.id.tv_logo_8, "field 'tv_logo_8'", TextView.class);
        target.iv_logo_9 = Utils.findRequiredViewAsType(source, R.id.iv_logo_9, "field 'iv_logo_9'", ImageView.class);
        target.tv_logo_9 = Utils.findRequiredViewAsType(source, R.id.tv_logo_9, "field 'tv_logo_9'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_compose = Utils.findRequiredViewAsType(source, R.id.tv_compose, "field 'tv_compose'", TextView.class);
        target.tv_power_sum = Utils.findRequiredViewAsType(source, R.id.tv_power_sum, "field 'tv_power_sum'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title_sign = Utils.findRequiredViewAsType(source, R.id.tv_title_sign, "field 'tv_title_sign'", TextView.class);
        target.tv_title_share = Utils.findRequiredViewAsType(source, R.id.tv_title_share, "field 'tv_title_share'", TextView.class);
        target.tv_goto_share = Utils.findRequiredViewAsType(source, R.id.tv_goto_share, "field 'tv_goto_share'", TextView.class);
        target.tv_goto_sign = Utils.findRequiredViewAsType(source, R.id.tv_goto_sign, "field 'tv_goto_sign'", TextView.class);
        target.tv_title_video = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tv_title_video'", TextView.class);
        target.tv_goto_video = Utils.findRequiredViewAsType(source, R.id.tv_goto_video, "field 'tv_goto_video'", TextView.class);
        // The cast fails at bind time if the layout declares marqueeView as a class other than
        // MyMarqueeView.
        target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MyMarqueeView.class);
        // The id begins with ll but is cast to RelativeLayout, so changing the view's class in the
        // layout breaks binding. The same holds for ll_sign and ll_share below.
        view = Utils.findRequiredView(source, R.id.ll_video, "field 'mRlVideo' and method 'onclick'");
        target.mRlVideo = Utils.castView(view, R.id.ll_video, "field 'mRlVideo'", RelativeLayout.class);
        view7f09083d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign, "field 'mRlSignIn' and method 'onclick'");
        target.mRlSignIn = Utils.castView(view, R.id.ll_sign, "field 'mRlSignIn'", RelativeLayout.class);
        view7f090830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onclick'");
        target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", RelativeLayout.class);
        view7f09082e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_event_rules, "field 'tvEventRules' and method 'onclick'");
        target.tvEventRules = Utils.castView(view, R.id.tv_event_rules, "field 'tvEventRules'", TextView.class);
        view7f090b98 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // Bound as a field only; clicks on it are not routed to onclick here.
        target.rlSelectConfirm = Utils.findRequiredViewAsType(source, R.id.rl_select_confirm, "field 'rlSelectConfirm'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // tv_select gets a listener but no activity field, so view7f090cf3 is the only reference
        // kept to it. The three image views and fl_marquee below follow the same pattern.
        view = Utils.findRequiredView(source, R.id.tv_select, "method 'onclick'");
        view7f090cf3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_charge_power, "method 'onclick'");
        view7f09042a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lucky_bag, "method 'onclick'");
        view7f0904bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_marquee, "method 'onclick'");
        view7f090348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // This is the last listener; the order of bindings does not matter, but each must find its
        // id or construction stops with an exception.
        view = Utils.findRequiredView(source, R.id.iv_back_card_collect, "method 'onclick'");
        view7f0903d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first so the field can be nulled before the activity's
        // fields are cleared.
        CardCollectActivity target = this.target;
        // A second unbind() finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the activity holds no views, and any later use of these fields inside
        // the activity raises a NullPointerException.
        target.tv_finish = null;
        target.iv_logo_1 = null;
        target.tv_logo_1 = null;
        target.iv_logo_2 = null;
        target.tv_logo_2 = null;
        target.iv_logo_3 = null;
        target.tv_logo_3 = null;
        target.iv_logo_4 = null;
        target.tv_logo_4 = null;
        target.iv_logo_5 = null;
        target.tv_logo_5 = null;
        target.iv_logo_6 = null;
        target.tv_logo_6 = null;
        target.iv_logo_7 = null;
        target.tv_logo_7 = null;
        target.iv_logo_8 = null;
        target.tv_logo_8 = null;
        target.iv_logo_9 = null;
        target.tv_logo_9 = null;
        target.tv_tip = null;
        target.tv_compose = null;
        target.tv_power_sum = null;
        target.tv_time = null;
        target.tv_title_sign = null;
        target.tv_title_share = null;
        target.tv_goto_share = null;
        target.tv_goto_sign = null;
        target.tv_title_video = null;
        target.tv_goto_video = null;
        target.mMarqueeView = null;
        target.mRlVideo = null;
        target.mRlSignIn = null;
        target.mLlShare = null;
        target.clMain = null;
        target.tvEventRules = null;
        target.rlSelectConfirm = null;
        target.recyclerView = null;

        // Each removed listener is an anonymous class that captures target, so clearing it stops
        // the views from keeping the activity reachable.
        view7f090bbb.setOnClickListener(null);
        view7f090bbb = null;
        view7f09083d.setOnClickListener(null);
        view7f09083d = null;
        view7f090830.setOnClickListener(null);
        view7f090830 = null;
        view7f09082e.setOnClickListener(null);
        view7f09082e = null;
        view7f090b98.setOnClickListener(null);
        view7f090b98 = null;
        view7f090cf3.setOnClickListener(null);
        view7f090cf3 = null;
        view7f09042a.setOnClickListener(null);
        view7f09042a = null;
        view7f0904bb.setOnClickListener(null);
        view7f0904bb = null;
        view7f090348.setOnClickListener(null);
        view7f090348 = null;
        view7f0903d3.setOnClickListener(null);
        // After this, every private view field is null, so this binding object holds no reference
        // to the layout.
        view7f0903d3 = null;
    }
}
