/*
 * Wires OrderInfoActivity's annotated fields to the views under a given root and routes clicks on
 * the platform row and confirm button to its onClick; unbind reverses this. The constructor must
 * run once the layout is in place, because each lookup is required and fails when an id is missing
 * or has the wrong type. unbind may run only once, since it clears target and a second call then
 * throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked on entry, so this binding serves a single bind and unbind pair.
   */
  private OrderInfoActivity target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View clPlatformView;

  private View tvConfirmView;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Uses the window's decor view as the search root, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.ivPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_point_2, "field 'ivPoint2'", ImageView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line_2, "field 'tvLine2'", TextView.class);
    target.ivPoint3 = Utils.findRequiredViewAsType(source, R.id.iv_point_3, "field 'ivPoint3'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.etUserAccount = Utils.findRequiredViewAsType(source, R.id.et_user_account, "field 'etUserAccount'", EditText.class);
    // Looked up untyped first, so the same view both fills the field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.cl_info_platform, "field 'clPlatform' and method 'onClick'");
    target.clPlatform = Utils.castView(view, R.id.cl_info_platform, "field 'clPlatform'", ConstraintLayout.class);
    clPlatformView = view;
    // DebouncingOnClickListener ignores clicks in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clStatus3 = Utils.findRequiredViewAsType(source, R.id.cl_status_3, "field 'clStatus3'", ConstraintLayout.class);
    target.ivScreenShot = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot, "field 'ivScreenShot'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    target.tvOrderInfoName = Utils.findRequiredViewAsType(source, R.id.tv_order_info_name, "field 'tvOrderInfoName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds these views after unbinding.
    target.mToolbar = null;
    target.mTvTitleName = null;
    target.ivPoint2 = null;
    target.tvLine2 = null;
    target.ivPoint3 = null;
    target.tvOrder = null;
    target.tvPlatform = null;
    target.etUserAccount = null;
    target.clPlatform = null;
    target.tvConfirm = null;
    target.clStatus3 = null;
    target.ivScreenShot = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvOrderInfoName = null;

    // Listeners are removed so the views no longer reference the activity through the callbacks.
    clPlatformView.setOnClickListener(null);
    clPlatformView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
