/*
 * Wires the index fragment's layout to its view fields and click handling through ButterKnife. The
 * constructor looks up each required view in the inflated root and stores it into the fragment's
 * fields. It also hooks eight views to the fragment's single onclick method through debouncing
 * listeners. The binding keeps its own reference to each clicked view so that unbind can later
 * detach those listeners and clear every fragment field it set. Construction needs an already
 * inflated layout, and unbind works only once per binding.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
     */
    private IndexFragment target;

    /**
     * Clickable views are kept only so unbind can remove their listeners. tvReloadClickView and
     * ivCardCollectClickView have no matching fragment field, so these are the only references to
     * them.
     */
    private View tvMarqueeClickView;
    private View flSearchClickView;
    private View ivClockInClickView;
    private View tvCoinNumClickView;
    private View ivOneLineClickView;
    private View tvDrawCardClickView;
    private View tvReloadClickView;
    private View ivCardCollectClickView;

    /**
     * Each findRequired call throws IllegalStateException naming the passed description when the
     * id is missing from view. castView throws when the found view is not of the requested class.
     * A layout lacking any of these ids therefore fails here rather than later with a null field.
     */
    public IndexFragment_ViewBinding(IndexFragment indexFragment, View view) {
        this.target = indexFragment;
        indexFragment.mTabLayout = (TabLayout) Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        indexFragment.mViewPager = (ViewPager2) Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        // Clickable fields use a two-step lookup: find the view once, cast it into the field, then
        // reuse the same uncast reference for the listener and for unbind.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_marquee, "field 'mTvMarquee' and method 'onclick'");
        indexFragment.mTvMarquee = (TextView) Utils.castView(findRequiredView, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
        this.tvMarqueeClickView = findRequiredView;
        // Each listener filters rapid repeat clicks through the library's debouncing base class
        // and forwards to the same fragment onclick, which must tell the sources apart by view id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.fl_search, "field 'mFlSearch' and method 'onclick'");
        indexFragment.mFlSearch = (FrameLayout) Utils.castView(findRequiredView2, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
        this.flSearchClickView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.iv_clock_in, "field 'mIvClockIn' and method 'onclick'");
        indexFragment.mIvClockIn = (ImageView) Utils.castView(findRequiredView3, R.id.iv_clock_in, "field 'mIvClockIn'", ImageView.class);
        this.ivClockInClickView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
        indexFragment.mLl404 = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
        // Skeleton placeholders are stored as plain View, so no cast or type check is applied.
        indexFragment.mViewSkeleton = Utils.findRequiredView(view, R.id.v_skeleton, "field 'mViewSkeleton'");
        indexFragment.mViewSkeleton2 = Utils.findRequiredView(view, R.id.v_skeleton2, "field 'mViewSkeleton2'");
        indexFragment.mViewSkeletonTitle = Utils.findRequiredView(view, R.id.v_skeleton_title, "field 'mViewSkeletonTitle'");

        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_main_coin_num, "field 'tvCoinNum' and method 'onclick'");
        indexFragment.tvCoinNum = (TextView) Utils.castView(findRequiredView4, R.id.tv_main_coin_num, "field 'tvCoinNum'", TextView.class);
        this.tvCoinNumClickView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });

        indexFragment.rlNewUserWelfare = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl_new_user_welfare, "field 'rlNewUserWelfare'", RelativeLayout.class);
        indexFragment.tvCountDown = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_new_user_welfare_count_down, "field 'tvCountDown'", TextView.class);

        // The view with id iv_one_line is what fills the field ivCardCollect; the id
        // iv_card_collect further down is bound to a listener only.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.iv_one_line, "field 'ivCardCollect' and method 'onclick'");
        indexFragment.ivCardCollect = (ImageView) Utils.castView(findRequiredView5, R.id.iv_one_line, "field 'ivCardCollect'", ImageView.class);
        this.ivOneLineClickView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });

        indexFragment.tvPrizeCountDown = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_prize_count_down, "field 'tvPrizeCountDown'", TextView.class);

        indexFragment.svgaGoDraw = (SVGAImageView) Utils.findRequiredViewAsType(view, R.id.svga_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
        indexFragment.tvDrawFragment = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
        indexFragment.svgaPuzzlePiece = (SVGAImageView) Utils.findRequiredViewAsType(view, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece'", SVGAImageView.class);

        // No explicit cast appears here because findRequiredViewAsType returns the requested class
        // generically.
        indexFragment.clIndexOrder = Utils.findRequiredViewAsType(view, R.id.cl_index_order, "field 'clIndexOrder'", ConstraintLayout.class);
        indexFragment.tvOrderInfo = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);

        View findRequiredView6 = Utils.findRequiredView(view, R.id.tv_draw_card, "field 'mTvDrawCard' and method 'onclick'");
        indexFragment.mTvDrawCard = (TextView) Utils.castView(findRequiredView6, R.id.tv_draw_card, "field 'mTvDrawCard'", TextView.class);
        this.tvDrawCardClickView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });

        // Reload is bound for its click only; the description names just the method, so a missing
        // id reports that the onclick binding failed.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.tv_reload, "method 'onclick'");
        this.tvReloadClickView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });

        View findRequiredView8 = Utils.findRequiredView(view, R.id.iv_card_collect, "method 'onclick'");
        this.ivCardCollectClickView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                indexFragment.onclick(view);
            }
        });
    }

    /**
     * Clears the fragment's twenty view fields and detaches the eight listeners, so neither the
     * fragment nor the views keep references to each other after the view is gone. A second call
     * throws because target is already null.
     */
    public void unbind() {
        IndexFragment indexFragment = this.target;
        if (indexFragment != null) {
            // Clearing target first makes any later call fall through to the exception.
            this.target = null;
            indexFragment.mTabLayout = null;
            indexFragment.mViewPager = null;
            indexFragment.mTvMarquee = null;
            indexFragment.mFlSearch = null;
            indexFragment.mIvClockIn = null;
            indexFragment.mLl404 = null;
            indexFragment.mViewSkeleton = null;
            indexFragment.mViewSkeleton2 = null;
            indexFragment.mViewSkeletonTitle = null;
            indexFragment.tvCoinNum = null;
            indexFragment.rlNewUserWelfare = null;
            indexFragment.tvCountDown = null;
            indexFragment.ivCardCollect = null;
            indexFragment.tvPrizeCountDown = null;

            indexFragment.svgaGoDraw = null;
            indexFragment.tvDrawFragment = null;
            indexFragment.svgaPuzzlePiece = null;

            indexFragment.clIndexOrder = null;
            indexFragment.tvOrderInfo = null;

            indexFragment.mTvDrawCard = null;
            // Listeners are removed before the references are dropped, since each anonymous
            // listener captures the fragment and the view may outlive this binding.
            this.tvMarqueeClickView.setOnClickListener(null);
            this.tvMarqueeClickView = null;
            this.flSearchClickView.setOnClickListener(null);
            this.flSearchClickView = null;
            this.ivClockInClickView.setOnClickListener(null);
            this.ivClockInClickView = null;
            this.tvCoinNumClickView.setOnClickListener(null);
            this.tvCoinNumClickView = null;
            this.ivOneLineClickView.setOnClickListener(null);
            this.ivOneLineClickView = null;
            this.tvDrawCardClickView.setOnClickListener(null);
            this.tvDrawCardClickView = null;
            this.tvReloadClickView.setOnClickListener(null);
            this.tvReloadClickView = null;
            this.ivCardCollectClickView.setOnClickListener(null);
            this.ivCardCollectClickView = null;
            return;
        }
        // Reached only when unbind runs on a binding that has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
