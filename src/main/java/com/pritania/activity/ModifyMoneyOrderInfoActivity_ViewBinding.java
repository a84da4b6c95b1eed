/*
 * Binds ModifyMoneyOrderInfoActivity's view fields from a root view, routes clicks on the confirm
 * row and the platform row to onClick, and clears both in unbind. The one-argument form binds
 * against the window's decor view, so the content view must already be set. Every lookup is
 * required and fails with the named field or method if the id is absent or the view type differs.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ModifyMoneyOrderInfoActivity_ViewBinding implements Unbinder {
  private ModifyMoneyOrderInfoActivity target;

  /**
   * These are click sources only, not activity fields. They are kept so unbind can remove their
   * listeners.
   */
  private View rlExchangeInfoConfirmView;
  private View clInfoPlatformView;

  @UiThread
  public ModifyMoneyOrderInfoActivity_ViewBinding(ModifyMoneyOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMoneyOrderInfoActivity_ViewBinding(final ModifyMoneyOrderInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'etAccount'", EditText.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_platform, "field 'tvPlatform'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvName'", TextView.class);
    target.ivGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_goods_icon, "field 'ivGoodsIcon'", ImageView.class);
    // Clicks are debounced here, and onClick itself applies no further repeat filter.
    view = Utils.findRequiredView(source, R.id.rl_exchange_info_confirm, "method 'onClick'");
    rlExchangeInfoConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The platform row gets the same debounced route, so onClick tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.cl_info_platform, "method 'onClick'");
    clInfoPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyMoneyOrderInfoActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the activity stops referring to these views.
    target.mToolbar = null;
    target.mTvTitleName = null;
    target.etAccount = null;
    target.tvPlatform = null;
    target.tvOrderNum = null;
    target.tvName = null;
    target.ivGoodsIcon = null;

    // Detaching the listeners drops the views' references back to the activity.
    rlExchangeInfoConfirmView.setOnClickListener(null);
    rlExchangeInfoConfirmView = null;
    clInfoPlatformView.setOnClickListener(null);
    clInfoPlatformView = null;
  }
}
