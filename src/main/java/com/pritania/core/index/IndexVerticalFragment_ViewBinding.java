/*
 * Connects the vertical index fragment's layout to its fields with ButterKnife. The constructor
 * finds each required view in the inflated root and assigns it to the fragment. It routes clicks
 * from ten views to the fragment's single onclick through debouncing listeners. Tabs are bound
 * from a RecyclerView field, and a FrameLayout field is bound alongside the marquee text. The
 * binding holds the clickable views itself so unbind can strip their listeners and then null every
 * fragment field it assigned; unbind works once.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class IndexVerticalFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which treats null as meaning the bindings were
     * already cleared.
     */
    private IndexVerticalFragment target;

    /**
     * One reference per clickable view, needed only by unbind; tvReloadClickView is the only one
     * with no fragment field behind it.
     */
    private View tvMarqueeClickView;
    private View flSearchClickView;
    private View ivClockInClickView;
    private View tvCoinNumClickView;
    private View tvMainActiveNumClickView;
    private View zeroBiddingClickView;
    private View ivCardCollectClickView;
    private View tvPrizeCountDownClickView;
    private View tvDrawCardClickView;
    private View tvReloadClickView;

    /**
     * Every lookup is required. A missing id throws IllegalStateException with the given
     * description, and a view of the wrong class fails in castView or findRequiredViewAsType, so
     * layout and fields must change together.
     */
    public IndexVerticalFragment_ViewBinding(IndexVerticalFragment indexFragment, View view) {
        this.target = indexFragment;
        // The generic findRequiredViewAsType and castView return the requested class, so this
        // binding needs no explicit casts.
        indexFragment.mRvTab = Utils.findRequiredViewAsType(view, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
        indexFragment.mViewPager = (ViewPager2) Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        // For a view that is both a field and a click source, the view is found once and cast into
        // the field. The same reference is then kept for the listener and for unbind.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_marquee, "field 'mTvMarquee' and method 'onclick'");
        indexFragment.mTvMarquee = Utils.castView(findRequiredView, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
        this.tvMarqueeClickView = findRequiredView;
        // Every listener forwards the clicked view to onclick, so onclick must branch on its id.
        // The debouncing base class filters rapid repeated taps before doClick runs.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.fl_search, "field 'mFlSearch' and method 'onclick'");
        indexFragment.mFlSearch = Utils.castView(findRequiredView2, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
        this.flSearchClickView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.iv_clock_in, "field 'mIvClockIn' and method 'onclick'");
        indexFragment.mIvClockIn = Utils.castView(findRequiredView3, R.id.iv_clock_in, "field 'mIvClockIn'", ImageView.class);
        this.ivClockInClickView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
        indexFragment.mLl404 = Utils.findRequiredViewAsType(view, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
        // The skeleton placeholders stay as plain View, so no type check applies to them.
        indexFragment.mViewSkeleton = Utils.findRequiredView(view, R.id.v_skeleton, "field 'mViewSkeleton'");
        indexFragment.mViewSkeleton2 = Utils.findRequiredView(view, R.id.v_skeleton2, "field 'mViewSkeleton2'");
        indexFragment.mViewSkeletonTitle = Utils.findRequiredView(view, R.id.v_skeleton_title, "field 'mViewSkeletonTitle'");

        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_main_coin_num, "field 'tvCoinNum' and method 'onclick'");
        indexFragment.tvCoinNum = Utils.castView(findRequiredView4, R.id.tv_main_coin_num, "field 'tvCoinNum'", TextView.class);
        this.tvCoinNumClickView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
        // The active-count text is clickable in this layout and routes to the same onclick as the
        // coin count.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_main_active_num, "field 'tvMainActiveNum' and method 'onclick'");
        indexFragment.tvMainActiveNum = Utils.castView(findRequiredView5, R.id.tv_main_active_num, "field 'tvMainActiveNum'", TextView.class);
        this.tvMainActiveNumClickView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
        indexFragment.rlNewUserWelfare = Utils.findRequiredViewAsType(view, R.id.rl_new_user_welfare, "field 'rlNewUserWelfare'", RelativeLayout.class);
        indexFragment.tvCountDown = Utils.findRequiredViewAsType(view, R.id.tv_new_user_welfare_count_down, "field 'tvCountDown'", TextView.class);

        // The zero_bidding id fills ivZeroBidding; the field name and the id differ, so search by
        // the id when tracing clicks.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.zero_bidding, "field 'ivZeroBidding' and method 'onclick'");
        indexFragment.ivZeroBidding = Utils.castView(findRequiredView6, R.id.zero_bidding, "field 'ivZeroBidding'", ImageView.class);
        this.zeroBiddingClickView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });

        // Here iv_card_collect fills the field ivCardCollect directly and also takes clicks.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.iv_card_collect, "field 'ivCardCollect' and method 'onclick'");
        indexFragment.ivCardCollect = Utils.castView(findRequiredView7, R.id.iv_card_collect, "field 'ivCardCollect'", ImageView.class);
        this.ivCardCollectClickView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });

        indexFragment.svgaGoDraw = Utils.findRequiredViewAsType(view, R.id.svga_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);

        // The prize countdown text also takes clicks in this layout, unlike the new-user countdown
        // text bound above it.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.tv_prize_count_down, "field 'tvPrizeCountDown' and method 'onclick'");
        indexFragment.tvPrizeCountDown = Utils.castView(findRequiredView8, R.id.tv_prize_count_down, "field 'tvPrizeCountDown'", TextView.class);
        this.tvPrizeCountDownClickView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });

        indexFragment.tvDrawFragment = Utils.findRequiredViewAsType(view, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
        indexFragment.svgaPuzzlePiece = Utils.findRequiredViewAsType(view, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece'", SVGAImageView.class);

        indexFragment.clIndexOrder = Utils.findRequiredViewAsType(view, R.id.cl_index_order, "field 'clIndexOrder'", ConstraintLayout.class);
        indexFragment.tvOrderInfo = Utils.findRequiredViewAsType(view, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);

        View findRequiredView9 = Utils.findRequiredView(view, R.id.tv_draw_card, "field 'mTvDrawCard' and method 'onclick'");
        indexFragment.mTvDrawCard = Utils.castView(findRequiredView9, R.id.tv_draw_card, "field 'mTvDrawCard'", TextView.class);
        this.tvDrawCardClickView = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });

        // mFlMarquee is a FrameLayout bound as a field only, with no listener attached.
        indexFragment.mFlMarquee = Utils.findRequiredViewAsType(view, R.id.fl_marquee, "field 'mFlMarquee'", FrameLayout.class);
        // Reload is bound for clicks only; the description mentions just the method, so that is
        // what a missing-id error names.
        View findRequiredView10 = Utils.findRequiredView(view, R.id.tv_reload, "method 'onclick'");
        this.tvReloadClickView = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
    }

    /**
     * Nulls the twenty-three fragment fields set by the constructor, detaches all ten click
     * listeners and drops the binding's view references. Calling it again throws
     * IllegalStateException because target is already null.
     */
    public void unbind() {
        IndexVerticalFragment indexFragment = this.target;
        if (indexFragment != null) {
            // Nulling target before the fields turns any repeat call into the exception below
            // instead of a second pass.
            this.target = null;
            indexFragment.mRvTab = null;
            indexFragment.mViewPager = null;
            indexFragment.mTvMarquee = null;
            indexFragment.mFlSearch = null;
            indexFragment.mIvClockIn = null;
            indexFragment.mLl404 = null;
            indexFragment.mViewSkeleton = null;
            indexFragment.mViewSkeleton2 = null;
            indexFragment.mViewSkeletonTitle = null;
            indexFragment.tvCoinNum = null;
            indexFragment.tvMainActiveNum = null;
            indexFragment.rlNewUserWelfare = null;
            indexFragment.tvCountDown = null;
            indexFragment.ivZeroBidding = null;
            indexFragment.ivCardCollect = null;
            indexFragment.svgaGoDraw = null;
            indexFragment.tvPrizeCountDown = null;

            indexFragment.tvDrawFragment = null;
            indexFragment.svgaPuzzlePiece = null;

            indexFragment.clIndexOrder = null;
            indexFragment.tvOrderInfo = null;

            indexFragment.mTvDrawCard = null;

            indexFragment.mFlMarquee = null;

            // Each listener is removed before its view reference is dropped, because the anonymous
            // listener holds the fragment and the view may outlive this binding.
            this.tvMarqueeClickView.setOnClickListener(null);
            this.tvMarqueeClickView = null;
            this.flSearchClickView.setOnClickListener(null);
            this.flSearchClickView = null;
            this.ivClockInClickView.setOnClickListener(null);
            this.ivClockInClickView = null;
            this.tvCoinNumClickView.setOnClickListener(null);
            this.tvCoinNumClickView = null;
            this.tvMainActiveNumClickView.setOnClickListener(null);
            this.tvMainActiveNumClickView = null;
            this.zeroBiddingClickView.setOnClickListener(null);
            this.zeroBiddingClickView = null;
            this.ivCardCollectClickView.setOnClickListener(null);
            this.ivCardCollectClickView = null;
            this.tvPrizeCountDownClickView.setOnClickListener(null);
            this.tvPrizeCountDownClickView = null;
            this.tvDrawCardClickView.setOnClickListener(null);
            this.tvDrawCardClickView = null;
            this.tvReloadClickView.setOnClickListener(null);
            this.tvReloadClickView = null;
            return;
        }
        // Reached only when unbind runs on a binding whose target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
