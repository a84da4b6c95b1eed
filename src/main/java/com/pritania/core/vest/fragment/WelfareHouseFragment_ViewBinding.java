/*
 * Binds WelfareHouseFragment's views from a root view. The constructor looks up each required view
 * by id, casts it and stores it in a field of the target. Nine of the views also get a
 * DebouncingOnClickListener that forwards the click to target.onViewClicked; rvGiftPool is stored
 * without a listener, and tv_open_random_card gets a listener but no target field. The private
 * View fields keep each clickable view so that unbind can detach its listener. unbind clears the
 * target's fields, removes every listener and drops the stored views, and a second call throws.
 */
package com.pritania.core.vest.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.AutoPollRecyclerView;

public class WelfareHouseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value afterwards marks the binding as
   * released, which is what makes a second unbind throw.
   */
  private WelfareHouseFragment target;

  /**
   * Clickable views are held here rather than read back from the target, because
   * tv_open_random_card has no target field and unbind still needs a reference to each view to
   * clear its listener.
   */
  private View viewOpenNum;

  private View viewPrize1;

  private View viewPrize2;

  private View viewPrize3;

  private View viewPrize4;

  private View viewPrize5;

  private View viewPrize6;

  private View viewRefreshCard;

  private View viewOpenRandomCard;

  public WelfareHouseFragment_ViewBinding(WelfareHouseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an
    // AutoPollRecyclerView; the quoted description only names the field in that failure message.
    target.rvGiftPool = Utils.findRequiredViewAsType(source, R.id.rv_gift_pool, "field 'rvGiftPool'", AutoPollRecyclerView.class);
    // One local is reused for each clickable view: look it up, cast it into the target field,
    // remember it in the matching private field, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_open_num, "field 'tvOpenNum' and method 'onViewClicked'");
    target.tvOpenNum = Utils.castView(view, R.id.tv_open_num, "field 'tvOpenNum'", TextView.class);
    viewOpenNum = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a burst
    // of taps reaches onViewClicked once; the clicked View is passed on so the fragment can tell
    // which control was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six prize images follow the same pattern and share onViewClicked, so the view passed in
    // is the only way the handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_prize_1, "field 'ivPrize1' and method 'onViewClicked'");
    target.ivPrize1 = Utils.castView(view, R.id.iv_prize_1, "field 'ivPrize1'", ImageView.class);
    viewPrize1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prize_2, "field 'ivPrize2' and method 'onViewClicked'");
    target.ivPrize2 = Utils.castView(view, R.id.iv_prize_2, "field 'ivPrize2'", ImageView.class);
    viewPrize2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prize_3, "field 'ivPrize3' and method 'onViewClicked'");
    target.ivPrize3 = Utils.castView(view, R.id.iv_prize_3, "field 'ivPrize3'", ImageView.class);
    viewPrize3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prize_4, "field 'ivPrize4' and method 'onViewClicked'");
    target.ivPrize4 = Utils.castView(view, R.id.iv_prize_4, "field 'ivPrize4'", ImageView.class);
    viewPrize4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prize_5, "field 'ivPrize5' and method 'onViewClicked'");
    target.ivPrize5 = Utils.castView(view, R.id.iv_prize_5, "field 'ivPrize5'", ImageView.class);
    viewPrize5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prize_6, "field 'ivPrize6' and method 'onViewClicked'");
    target.ivPrize6 = Utils.castView(view, R.id.iv_prize_6, "field 'ivPrize6'", ImageView.class);
    viewPrize6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh_card, "field 'llRefreshCard' and method 'onViewClicked'");
    target.llRefreshCard = Utils.castView(view, R.id.ll_refresh_card, "field 'llRefreshCard'", LinearLayout.class);
    viewRefreshCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener is installed here; this view is assigned to no target field, so the
    // fragment sees it only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_open_random_card, "method 'onViewClicked'");
    viewOpenRandomCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareHouseFragment target = this.target;
    // Guards against a double unbind; the target is cleared first, so the check trips on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no references to these views.
    target.rvGiftPool = null;
    target.tvOpenNum = null;
    target.ivPrize1 = null;
    target.ivPrize2 = null;
    target.ivPrize3 = null;
    target.ivPrize4 = null;
    target.ivPrize5 = null;
    target.ivPrize6 = null;
    target.llRefreshCard = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // target, so a view that outlived the binding would otherwise still call into the fragment.
    viewOpenNum.setOnClickListener(null);
    viewOpenNum = null;
    viewPrize1.setOnClickListener(null);
    viewPrize1 = null;
    viewPrize2.setOnClickListener(null);
    viewPrize2 = null;
    viewPrize3.setOnClickListener(null);
    viewPrize3 = null;
    viewPrize4.setOnClickListener(null);
    viewPrize4 = null;
    viewPrize5.setOnClickListener(null);
    viewPrize5 = null;
    viewPrize6.setOnClickListener(null);
    viewPrize6 = null;
    viewRefreshCard.setOnClickListener(null);
    viewRefreshCard = null;
    viewOpenRandomCard.setOnClickListener(null);
    viewOpenRandomCard = null;
  }
}
