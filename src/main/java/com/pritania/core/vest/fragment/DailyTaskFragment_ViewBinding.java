/*
 * Wires the daily-task screen's views into a DailyTaskFragment's fields and routes clicks from six
 * of those views to the fragment's single onViewClicked handler. The constructor looks up every
 * view by id in the given root view, assigns the typed fields on the target, and attaches a
 * debounced click listener where a handler is needed. It also keeps its own references to the six
 * clickable views, because some of them have no field on the target. unbind reverses all of this
 * once: it clears the target's fields, detaches the listeners and drops its references.
 */
package com.pritania.core.vest.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class DailyTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released, so a second unbind call throws instead of running again.
   */
  private DailyTaskFragment target;

  /**
   * The six View fields exist only so unbind can remove the click listeners; four of them (the
   * cl_task views) have no matching field on the target.
   */
  private View tvDailyCoinNumView;

  private View tvDailyActiveNumView;

  private View clTask1View;

  private View clTask2View;

  private View clTask3View;

  private View clTask4View;

  public DailyTaskFragment_ViewBinding(final DailyTaskFragment target, View source) {
    this.target = target;

    // Reused for each lookup that both fills a target field and needs a listener, so the same
    // instance can be cast, stored and given a click handler.
    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error, so a layout missing this id fails at bind time rather than
    // later.
    view = Utils.findRequiredView(source, R.id.tv_daily_coin_num, "field 'tvDailyCoinNum' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with the field name on a
    // mismatch.
    target.tvDailyCoinNum = Utils.castView(view, R.id.tv_daily_coin_num, "field 'tvDailyCoinNum'", TextView.class);
    tvDailyCoinNumView = view;
    // The debouncing listener collapses rapid repeated clicks so the handler is not re-entered by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so onViewClicked must tell the six
        // sources apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daily_active_num, "field 'tvDailyActiveNmu' and method 'onViewClicked'");
    target.tvDailyActiveNmu = Utils.castView(view, R.id.tv_daily_active_num, "field 'tvDailyActiveNmu'", TextView.class);
    tvDailyActiveNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only get fields, no listeners, so a single lookup-and-cast call is enough and no
    // View reference is kept here.
    target.ivSignSnDay1NotGet = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_day1_not_get, "field 'ivSignSnDay1NotGet'", ImageView.class);
    target.ivSignSnDay2NotGet = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_day2_not_get, "field 'ivSignSnDay2NotGet'", ImageView.class);
    target.ivSignSnDay3NotGet = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_day3_not_get, "field 'ivSignSnDay3NotGet'", ImageView.class);
    target.ivSignSnDay4NotGet = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_day4_not_get, "field 'ivSignSnDay4NotGet'", ImageView.class);
    target.ivSignSnDay5NotGet = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_day5_not_get, "field 'ivSignSnDay5NotGet'", ImageView.class);
    target.ivSignSnDay6NotGet = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_day6_not_get, "field 'ivSignSnDay6NotGet'", ImageView.class);
    target.ivSignSnDay7NotGet = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_day7_not_get, "field 'ivSignSnDay7NotGet'", ImageView.class);
    // The seven status fields are looked up as ImageView, so the views at these ids must be
    // ImageViews or binding throws.
    target.tvSignInStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day1_status, "field 'tvSignInStatus1'", ImageView.class);
    target.tvSignInStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day2_status, "field 'tvSignInStatus2'", ImageView.class);
    target.tvSignInStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day3_status, "field 'tvSignInStatus3'", ImageView.class);
    target.tvSignInStatus4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day4_status, "field 'tvSignInStatus4'", ImageView.class);
    target.tvSignInStatus5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day5_status, "field 'tvSignInStatus5'", ImageView.class);
    target.tvSignInStatus6 = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day6_status, "field 'tvSignInStatus6'", ImageView.class);
    target.tvSignInStatus7 = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day7_status, "field 'tvSignInStatus7'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rlSignInConfirm = Utils.findRequiredViewAsType(source, R.id.rl_sign_in_confirm, "field 'rlSignInConfirm'", RelativeLayout.class);
    target.tvSignInConfirm = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_confirm, "field 'tvSignInConfirm'", TextView.class);
    target.tvSignDesc = Utils.findRequiredViewAsType(source, R.id.tv_sign_desc, "field 'tvSignDesc'", TextView.class);
    target.tvGiveUpSup = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_give_up_sup, "field 'tvGiveUpSup'", TextView.class);
    target.tvSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'tvSignText'", TextView.class);
    target.ivSignInDay6 = Utils.findRequiredViewAsType(source, R.id.iv_sign_gift_6, "field 'ivSignInDay6'", ImageView.class);
    target.tvSignIn6 = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day6_show, "field 'tvSignIn6'", TextView.class);
    target.tvTask1Btn = Utils.findRequiredViewAsType(source, R.id.tv_task1_btn, "field 'tvTask1Btn'", TextView.class);
    target.tvTask1Num = Utils.findRequiredViewAsType(source, R.id.tv_task1_num, "field 'tvTask1Num'", TextView.class);
    target.tvTask2Btn = Utils.findRequiredViewAsType(source, R.id.tv_task2_btn, "field 'tvTask2Btn'", TextView.class);
    target.tvTask2Num = Utils.findRequiredViewAsType(source, R.id.tv_task2_num, "field 'tvTask2Num'", TextView.class);
    target.tvTask3Btn = Utils.findRequiredViewAsType(source, R.id.tv_task3_btn, "field 'tvTask3Btn'", TextView.class);
    target.tvTask3Num = Utils.findRequiredViewAsType(source, R.id.tv_task3_num, "field 'tvTask3Num'", TextView.class);
    target.tvTask4Btn = Utils.findRequiredViewAsType(source, R.id.tv_task4_btn, "field 'tvTask4Btn'", TextView.class);
    target.tvTask4Num = Utils.findRequiredViewAsType(source, R.id.tv_task4_num, "field 'tvTask4Num'", TextView.class);
    // The task containers are click targets only; nothing is assigned on the target, so the stored
    // reference here is the only way to reach them in unbind.
    view = Utils.findRequiredView(source, R.id.cl_task1, "method 'onViewClicked'");
    clTask1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_task2, "method 'onViewClicked'");
    clTask2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_task3, "method 'onViewClicked'");
    clTask3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_task4, "method 'onViewClicked'");
    clTask4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling the field lets the method keep working with the fragment
    // while marking the binding as released up front.
    DailyTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the fragment stops holding its views after unbind; code in
    // the fragment that touches these fields afterwards sees null.
    target.tvDailyCoinNum = null;
    target.tvDailyActiveNmu = null;
    target.ivSignSnDay1NotGet = null;
    target.ivSignSnDay2NotGet = null;
    target.ivSignSnDay3NotGet = null;
    target.ivSignSnDay4NotGet = null;
    target.ivSignSnDay5NotGet = null;
    target.ivSignSnDay6NotGet = null;
    target.ivSignSnDay7NotGet = null;
    target.tvSignInStatus1 = null;
    target.tvSignInStatus2 = null;
    target.tvSignInStatus3 = null;
    target.tvSignInStatus4 = null;
    target.tvSignInStatus5 = null;
    target.tvSignInStatus6 = null;
    target.tvSignInStatus7 = null;
    target.progressBar = null;
    target.rlSignInConfirm = null;
    target.tvSignInConfirm = null;
    target.tvSignDesc = null;
    target.tvGiveUpSup = null;
    target.tvSignText = null;
    target.ivSignInDay6 = null;
    target.tvSignIn6 = null;
    target.tvTask1Btn = null;
    target.tvTask1Num = null;
    target.tvTask2Btn = null;
    target.tvTask2Num = null;
    target.tvTask3Btn = null;
    target.tvTask3Num = null;
    target.tvTask4Btn = null;
    target.tvTask4Num = null;

    // Each anonymous listener captures the target, so removing it from the view breaks the link
    // from the view hierarchy back to the fragment; the field is then dropped too.
    tvDailyCoinNumView.setOnClickListener(null);
    tvDailyCoinNumView = null;
    tvDailyActiveNumView.setOnClickListener(null);
    tvDailyActiveNumView = null;
    clTask1View.setOnClickListener(null);
    clTask1View = null;
    clTask2View.setOnClickListener(null);
    clTask2View = null;
    clTask3View.setOnClickListener(null);
    clTask3View = null;
    clTask4View.setOnClickListener(null);
    clTask4View = null;
  }
}
