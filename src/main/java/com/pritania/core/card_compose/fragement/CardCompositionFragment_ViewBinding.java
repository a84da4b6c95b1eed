/*
 * Binds the card composition fragment's views from its inflated layout and routes taps on eight
 * views to the fragment's single onclick method. Plain fields are filled with a required lookup.
 * Clickable ones are looked up once, cast into the fragment's field where it has one, and given a
 * debouncing click listener. The eight clicked views are also kept here, so that unbind can later
 * detach their listeners after it has nulled every fragment field. unbind works once per binding,
 * and a second call throws.
 */
package com.pritania.core.card_compose.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class CardCompositionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private CardCompositionFragment target;

  /**
   * Each of these eight fields keeps a view that received a click listener, so unbind can remove
   * it. Three of them (reload, card-have, draw record) have no matching field on the fragment and
   * are reachable only through here.
   */
  private View tvAllClick;
  private View tvCardQuality4Click;
  private View tvCardQuality3Click;
  private View tvCardQuality1Click;
  private View tvRedPaperClick;
  private View tvReloadClick;
  private View llCardHaveClick;
  private View tvDrawCardRecordClick;

  public CardCompositionFragment_ViewBinding(final CardCompositionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted description only names the field in that error message.
    target.rvCar = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'rvCar'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.mSvgaCardType = Utils.findRequiredViewAsType(source, R.id.svga_card_type, "field 'mSvgaCardType'", SVGAImageView.class);
    target.mIvPageLeft = Utils.findRequiredViewAsType(source, R.id.iv_page_left, "field 'mIvPageLeft'", ImageView.class);
    target.mIvPageRight = Utils.findRequiredViewAsType(source, R.id.iv_page_right, "field 'mIvPageRight'", ImageView.class);
    target.mTvDrawCardConfirm = Utils.findRequiredViewAsType(source, R.id.tv_draw_card_confirm, "field 'mTvDrawCardConfirm'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both. The
    // view is then cast separately and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onclick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllClick = view;
    // All eight listeners forward to the same target.onclick and pass the tapped view, so the
    // fragment tells the sources apart by that view. The debouncing base class can drop a repeat
    // tap that comes before it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_quality4, "field 'tvCardQuality4' and method 'onclick'");
    target.tvCardQuality4 = Utils.castView(view, R.id.tv_card_quality4, "field 'tvCardQuality4'", TextView.class);
    tvCardQuality4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_quality3, "field 'tvCardQuality3' and method 'onclick'");
    target.tvCardQuality3 = Utils.castView(view, R.id.tv_card_quality3, "field 'tvCardQuality3'", TextView.class);
    tvCardQuality3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_quality1, "field 'tvCardQuality1' and method 'onclick'");
    target.tvCardQuality1 = Utils.castView(view, R.id.tv_card_quality1, "field 'tvCardQuality1'", TextView.class);
    tvCardQuality1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivCardHave = Utils.findRequiredViewAsType(source, R.id.iv_card_have, "field 'ivCardHave'", ImageView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", TextView.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton_card, "field 'mViewSkeleton'");
    target.ivCardMarqueeSign = Utils.findRequiredViewAsType(source, R.id.iv_card_marquee_sign_red_paper, "field 'ivCardMarqueeSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_red_paper, "field 'tvRedPaper' and method 'onclick'");
    target.tvRedPaper = Utils.castView(view, R.id.tv_red_paper, "field 'tvRedPaper'", TextView.class);
    tvRedPaperClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // This view is required only as a click source; no fragment field is assigned, so only
    // tvReloadClick holds it.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    tvReloadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_have, "method 'onclick'");
    llCardHaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw_card_record, "method 'onclick'");
    tvDrawCardRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any cleanup, so a second call
    // hits the guard below instead of running again.
    CardCompositionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps it from holding views past teardown.
    target.rvCar = null;
    target.mRefreshLayout = null;
    target.mLl404 = null;
    target.mSvgaCardType = null;
    target.mIvPageLeft = null;
    target.mIvPageRight = null;
    target.mTvDrawCardConfirm = null;
    target.tvAll = null;
    target.tvCardQuality4 = null;
    target.tvCardQuality3 = null;
    target.tvCardQuality1 = null;
    target.ivCardHave = null;
    target.tvMarquee = null;
    target.mViewSkeleton = null;
    target.ivCardMarqueeSign = null;
    target.tvRedPaper = null;

    // Each anonymous listener captures the fragment, so clearing it breaks the link from the views
    // back to the fragment. The stored view reference is then dropped.
    tvAllClick.setOnClickListener(null);
    tvAllClick = null;
    tvCardQuality4Click.setOnClickListener(null);
    tvCardQuality4Click = null;
    tvCardQuality3Click.setOnClickListener(null);
    tvCardQuality3Click = null;
    tvCardQuality1Click.setOnClickListener(null);
    tvCardQuality1Click = null;
    tvRedPaperClick.setOnClickListener(null);
    tvRedPaperClick = null;
    tvReloadClick.setOnClickListener(null);
    tvReloadClick = null;
    llCardHaveClick.setOnClickListener(null);
    llCardHaveClick = null;
    tvDrawCardRecordClick.setOnClickListener(null);
    tvDrawCardRecordClick = null;
  }
}
