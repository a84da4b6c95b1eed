/*
 * Binds the mine fragment's layout: it looks up views by id in a source hierarchy, writes 28 of
 * them into the fragment's fields and attaches click listeners to 18. Every listener forwards the
 * clicked view to the fragment's single onViewClicked. Some views are both stored and clickable,
 * some are only stored, and some are only clickable. Only the clickable ones are also kept in this
 * object's own fields. All lookups happen in the constructor, so a missing id or wrong widget type
 * fails at once. unbind reverses both steps, clearing the fragment's fields first and then the
 * listeners, and it may be called only once.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
     */
    private MineFragment target;

    /**
     * These eighteen fields hold exactly the views that were given a click listener, so unbind can
     * still reach them. Views that are only stored in fragment fields are not duplicated here.
     */
    private View view7f0904ca;
    private View view7f090c3f;
    private View view7f09096a;
    private View view7f09096b;
    private View view7f090b7c;
    private View view7f090db5;
    private View view7f090950;
    private View view7f090965;
    private View view7f090969;
    private View view7f09080a;
    private View view7f0907d2;
    private View view7f09093e;
    private View view7f0903ef;
    private View view7f090528;
    private View view7f09044b;
    private View view7f09094f;
    private View view7f09094e;
    private View view7f090c42;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, if the id is
        // absent from source. The view it returns serves as both the field value and the click
        // source.
        view = Utils.findRequiredView(source, R.id.iv_mine_head, "field 'mIvHead' and method 'onViewClicked'");
        // castView throws IllegalStateException naming the field if the view is not a
        // CircleImageView.
        target.mIvHead = Utils.castView(view, R.id.iv_mine_head, "field 'mIvHead'", CircleImageView.class);
        view7f0904ca = view;
        // The debouncing listener ignores a click that arrives while the gate set by an earlier
        // click is still closed. The gate reopens only once the main thread runs the queued
        // release, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final constructor parameter rather than this.target.
                // The call therefore reaches the fragment even after unbind nulls this.target,
                // until the listener itself is removed.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'mTvName' and method 'onViewClicked'");
        target.mTvName = Utils.castView(view, R.id.tv_mine_name, "field 'mTvName'", TextView.class);
        view7f090c3f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These are display-only views. findRequiredViewAsType does the lookup and the type check
        // in one call, and no listener is attached, so unbind only nulls the matching fragment
        // field.
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_score, "field 'mTvScore'", TextView.class);
        target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_mine_active, "field 'mTvActive'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.tvWatchVideoGoto = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_goto, "field 'tvWatchVideoGoto'", TextView.class);
        target.tvWatchVideoTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_times_goto, "field 'tvWatchVideoTimesGoto'", TextView.class);
        target.tvWatchVideoTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_times_title, "field 'tvWatchVideoTimesTitle'", TextView.class);
        target.tvSignTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_goto, "field 'tvSignTimesGoto'", TextView.class);
        target.tvSignTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_title, "field 'tvSignTimesTitle'", TextView.class);
        target.mTvSignTimesDesc = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_desc, "field 'mTvSignTimesDesc'", TextView.class);
        target.mTvWatchVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_desc, "field 'mTvWatchVideoDesc'", TextView.class);
        target.mTvWatchVideoTimesDesc = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_times_desc, "field 'mTvWatchVideoTimesDesc'", TextView.class);
        // This view is both stored as a RelativeLayout and made clickable, so unbind clears both
        // its fragment field and view7f09096a.
        view = Utils.findRequiredView(source, R.id.rl_watch_video_times, "field 'mRlWatchVideoTimes' and method 'onViewClicked'");
        target.mRlWatchVideoTimes = Utils.castView(view, R.id.rl_watch_video_times, "field 'mRlWatchVideoTimes'", RelativeLayout.class);
        view7f09096a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // More stored-only views: each must match the class given, or construction throws
        // IllegalStateException naming the field.
        target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
        target.ivBindingAccount = Utils.findRequiredViewAsType(source, R.id.iv_binding_account, "field 'ivBindingAccount'", ImageView.class);
        target.tvBindingTip = Utils.findRequiredViewAsType(source, R.id.tv_binding_tip, "field 'tvBindingTip'", TextView.class);
        target.mTvWishList = Utils.findRequiredViewAsType(source, R.id.tv_wish_list_desc, "field 'mTvWishList'", TextView.class);
        target.tvDailyWishList = Utils.findRequiredViewAsType(source, R.id.tv_daily_wish_list, "field 'tvDailyWishList'", TextView.class);
        // Like the watch-video-times row, this row is stored and clickable, so it appears in both
        // halves of unbind.
        view = Utils.findRequiredView(source, R.id.rl_wish_list, "field 'mRlWishList' and method 'onViewClicked'");
        target.mRlWishList = Utils.castView(view, R.id.rl_wish_list, "field 'mRlWishList'", RelativeLayout.class);
        view7f09096b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlBindAccount is stored but gets no listener. The clickable element for binding is
        // tvDailyBindAccount, set up just below.
        target.rlBindAccount = Utils.findRequiredViewAsType(source, R.id.rl_bind_account, "field 'rlBindAccount'", RelativeLayout.class);
        target.tvBindAccountDesc = Utils.findRequiredViewAsType(source, R.id.tv_bind_account_desc, "field 'tvBindAccountDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_daily_bind_account, "field 'tvDailyBindAccount' and method 'onViewClicked'");
        target.tvDailyBindAccount = Utils.castView(view, R.id.tv_daily_bind_account, "field 'tvDailyBindAccount'", TextView.class);
        view7f090b7c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The type check here is against ImageView, so the view at iv_reply_info_red must be an
        // ImageView or construction throws.
        target.tvReplyInfoRed = Utils.findRequiredViewAsType(source, R.id.iv_reply_info_red, "field 'tvReplyInfoRed'", ImageView.class);
        // cbMusic is bound without a listener, so this binding sets up no click or checked-change
        // handling for it.
        target.cbMusic = Utils.findRequiredViewAsType(source, R.id.cb_music, "field 'cbMusic'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.v_mine_cover, "field 'vMineCover' and method 'onViewClicked'");
        // vMineCover is assigned the raw View with no castView call, so any view type at this id
        // is accepted.
        target.vMineCover = view;
        view7f090db5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // svgaMineToBag must be an SVGAImageView and gets no listener. The related clickable area
        // is rlMineMyBag, below.
        target.svgaMineToBag = Utils.findRequiredViewAsType(source, R.id.svga_mine_to_bag, "field 'svgaMineToBag'", SVGAImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_my_bag, "field 'rlMineMyBag' and method 'onViewClicked'");
        target.rlMineMyBag = Utils.castView(view, R.id.rl_mine_my_bag, "field 'rlMineMyBag'", RelativeLayout.class);
        view7f090950 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on each view only gets a listener and is never written to the fragment. unbind
        // therefore reaches each of these views only through its view7f field.
        view = Utils.findRequiredView(source, R.id.rl_sign_times, "method 'onViewClicked'");
        view7f090965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_watch_video, "method 'onViewClicked'");
        view7f090969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mini_coin, "method 'onViewClicked'");
        view7f09080a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_active, "method 'onViewClicked'");
        view7f0907d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_exchange_record, "method 'onViewClicked'");
        view7f09093e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call_service, "method 'onViewClicked'");
        view7f0903ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // For example, a tap on iv_setting runs this listener, which calls target.onViewClicked
        // with the iv_setting view. The fragment receives that view, not an id, and can tell it
        // apart from the other sources by the view itself.
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        view7f090528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_feedback, "method 'onViewClicked'");
        view7f09044b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_exchange_detail, "method 'onViewClicked'");
        view7f09094f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_exchange_code, "method 'onViewClicked'");
        view7f09094e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last lookup. If any lookup throws, the constructor aborts without returning
        // an Unbinder, and the listeners already attached above stay on their views.
        view = Utils.findRequiredView(source, R.id.tv_mine_sign_in, "method 'onViewClicked'");
        view7f090c42 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fragment's fields be cleared after this.target has been nulled.
        MineFragment target = this.target;
        // Single-use guard: the first unbind nulls this.target, so a second call throws rather
        // than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the fragment drop the views when its hierarchy is
        // discarded. Afterwards, reading any of these fields from the fragment yields null.
        target.mIvHead = null;
        target.mTvName = null;
        target.mTvScore = null;
        target.mTvActive = null;
        target.mBanner = null;
        target.tvWatchVideoGoto = null;
        target.tvWatchVideoTimesGoto = null;
        target.tvWatchVideoTimesTitle = null;
        target.tvSignTimesGoto = null;
        target.tvSignTimesTitle = null;
        target.mTvSignTimesDesc = null;
        target.mTvWatchVideoDesc = null;
        target.mTvWatchVideoTimesDesc = null;
        target.mRlWatchVideoTimes = null;
        target.tvRedPoint = null;
        target.ivBindingAccount = null;
        target.tvBindingTip = null;
        target.mTvWishList = null;
        target.tvDailyWishList = null;
        target.mRlWishList = null;
        target.rlBindAccount = null;
        target.tvBindAccountDesc = null;
        target.tvDailyBindAccount = null;
        target.tvReplyInfoRed = null;
        target.cbMusic = null;
        target.vMineCover = null;
        target.svgaMineToBag = null;
        target.rlMineMyBag = null;

        // Detaching each listener removes the view's link back to the fragment through the
        // captured target. The field is then nulled so this binding no longer holds the view
        // either.
        view7f0904ca.setOnClickListener(null);
        view7f0904ca = null;
        view7f090c3f.setOnClickListener(null);
        view7f090c3f = null;
        view7f09096a.setOnClickListener(null);
        view7f09096a = null;
        view7f09096b.setOnClickListener(null);
        view7f09096b = null;
        view7f090b7c.setOnClickListener(null);
        view7f090b7c = null;
        view7f090db5.setOnClickListener(null);
        view7f090db5 = null;
        view7f090950.setOnClickListener(null);
        view7f090950 = null;
        view7f090965.setOnClickListener(null);
        view7f090965 = null;
        view7f090969.setOnClickListener(null);
        view7f090969 = null;
        view7f09080a.setOnClickListener(null);
        view7f09080a = null;
        view7f0907d2.setOnClickListener(null);
        view7f0907d2 = null;
        view7f09093e.setOnClickListener(null);
        view7f09093e = null;
        view7f0903ef.setOnClickListener(null);
        view7f0903ef = null;
        view7f090528.setOnClickListener(null);
        view7f090528 = null;
        view7f09044b.setOnClickListener(null);
        view7f09044b = null;
        view7f09094f.setOnClickListener(null);
        view7f09094f = null;
        view7f09094e.setOnClickListener(null);
        view7f09094e = null;
        view7f090c42.setOnClickListener(null);
        view7f090c42 = null;
    }
}
