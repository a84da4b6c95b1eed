/*
 * Binds the draw activity's views from its layout into the activity's fields. Taps on seven of
 * those views go to the activity's single onViewClicked(View) method, which must tell them apart
 * by the view it receives. The constructor looks up every view as required, so a layout missing
 * any listed id fails when the binding is built rather than later. The clicked views are kept in
 * private fields so unbind() can detach their listeners. unbind() is meant to run once, after the
 * activity is done with its views; it nulls the activity's fields, and a second call throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class FragmentDrawActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the bindings as cleared.
   */
  private FragmentDrawActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener; the same holds for the six view
   * fields below.
   */
  private View lastQueueInfoView;

  private View rlPayCoinView;

  private View rlWatchVideoView;

  private View mTvMarqueeView;

  private View puzzleEntranceView;

  private View tvDrawRecordView;

  private View tvTitleRightView;

  @UiThread
  public FragmentDrawActivity_ViewBinding(FragmentDrawActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window
    // content; the activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FragmentDrawActivity_ViewBinding(final FragmentDrawActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once as a plain
    // View and then cast to the field's type.
    View view;
    // The description string names the field, so a missing or wrongly typed view produces an error
    // that says which binding failed.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.svgaGoDraw = Utils.findRequiredViewAsType(source, R.id.svga_view_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
    target.svgaDrawAction = Utils.findRequiredViewAsType(source, R.id.svga_draw_action, "field 'svgaDrawAction'", SVGAImageView.class);
    target.tvFragmentCount = Utils.findRequiredViewAsType(source, R.id.tv_fragment_count, "field 'tvFragmentCount'", TextView.class);
    target.tvFragmentDrawCount = Utils.findRequiredViewAsType(source, R.id.tv_fragment_draw_count, "field 'tvFragmentDrawCount'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_last_queue_info, "field 'tvLastQueueInfo' and method 'onViewClicked'");
    target.tvLastQueueInfo = Utils.castView(view, R.id.tv_last_queue_info, "field 'tvLastQueueInfo'", TextView.class);
    lastQueueInfoView = view;
    // The debouncing listener collapses rapid repeated taps before it forwards the clicked view to
    // the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_coin, "field 'rlPayCoin' and method 'onViewClicked'");
    target.rlPayCoin = Utils.castView(view, R.id.rl_pay_coin, "field 'rlPayCoin'", RelativeLayout.class);
    rlPayCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_watch_video, "field 'rlWatchVideo' and method 'onViewClicked'");
    target.rlWatchVideo = Utils.castView(view, R.id.rl_watch_video, "field 'rlWatchVideo'", RelativeLayout.class);
    rlWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWatchTime = Utils.findRequiredViewAsType(source, R.id.tv_watch_time, "field 'tvWatchTime'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee' and method 'onViewClicked'");
    target.mTvMarquee = Utils.castView(view, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
    mTvMarqueeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_puzzle_entrance, "field 'puzzleEntrance' and method 'onViewClicked'");
    // Assigned without a cast because the field is a plain View.
    target.puzzleEntrance = view;
    puzzleEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentEntranceTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_fragment_entrance_time, "field 'fragmentEntranceTimeTv'", TextView.class);
    target.mClConfirm = Utils.findRequiredViewAsType(source, R.id.cl_confirm, "field 'mClConfirm'", ConstraintLayout.class);
    // This view has no field; only its click is bound, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_draw_record, "method 'onViewClicked'");
    tvDrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDrawActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the view fields already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard trips on any later call.
    this.target = null;

    target.toolbar = null;
    target.svgaGoDraw = null;
    target.svgaDrawAction = null;
    target.tvFragmentCount = null;
    target.tvFragmentDrawCount = null;
    target.rlItem = null;
    target.tvLastQueueInfo = null;
    target.rlPayCoin = null;
    target.tvCoinCount = null;
    target.rlWatchVideo = null;
    target.tvWatchTime = null;
    target.tvNext = null;
    target.mTvMarquee = null;
    target.mFlAd = null;
    target.puzzleEntrance = null;
    target.fragmentEntranceTimeTv = null;
    target.mClConfirm = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity through target.
    lastQueueInfoView.setOnClickListener(null);
    lastQueueInfoView = null;
    rlPayCoinView.setOnClickListener(null);
    rlPayCoinView = null;
    rlWatchVideoView.setOnClickListener(null);
    rlWatchVideoView = null;
    mTvMarqueeView.setOnClickListener(null);
    mTvMarqueeView = null;
    puzzleEntranceView.setOnClickListener(null);
    puzzleEntranceView = null;
    tvDrawRecordView.setOnClickListener(null);
    tvDrawRecordView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
