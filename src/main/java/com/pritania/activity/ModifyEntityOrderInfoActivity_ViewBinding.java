/*
 * Binds ModifyEntityOrderInfoActivity's view fields from a root view and routes clicks on the
 * confirm button and the location row to onViewClicked; unbind undoes all of it. The one-argument
 * constructor uses the window's decor view as the root, so it must run after the content view is
 * set. Each lookup is required, so a missing id or a wrong view type fails at bind time with the
 * field or method name in the message.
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

public class ModifyEntityOrderInfoActivity_ViewBinding implements Unbinder {
  private ModifyEntityOrderInfoActivity target;

  /**
   * Kept so unbind can detach the click listeners. The confirm view is both an activity field and
   * a click source, while the location row is only a click source.
   */
  private View tvExchangeInfoConfirmView;
  private View rlInfoLocationView;

  @UiThread
  public ModifyEntityOrderInfoActivity_ViewBinding(ModifyEntityOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyEntityOrderInfoActivity_ViewBinding(final ModifyEntityOrderInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mIvGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'mIvGood'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_num, "field 'tGoodsPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_info_location_str, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_info_location_tel, "field 'tvTel'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_info_location_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange_info_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_exchange_info_confirm, "field 'tvConfirm'", TextView.class);
    tvExchangeInfoConfirmView = view;
    // Wrapped in a debouncing listener, so clicks pass two layers of repeat filtering: this one
    // and FastClickUtil inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtUserTip = Utils.findRequiredViewAsType(source, R.id.et_user_tip, "field 'mEtUserTip'", EditText.class);
    // The location row has no matching field, so only its view is looked up and given the click
    // route.
    view = Utils.findRequiredView(source, R.id.rl_info_location, "method 'onViewClicked'");
    rlInfoLocationView = view;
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
    ModifyEntityOrderInfoActivity target = this.target;
    // unbind may run only once. target is cleared first, so a second call throws instead of
    // quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer refers to these views after unbinding.
    target.mToolbar = null;
    target.mTvTitleName = null;
    target.mIvGood = null;
    target.tvGoodsName = null;
    target.tGoodsPrice = null;
    target.tvOrderNum = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvNoData = null;
    target.tvConfirm = null;
    target.mEtUserTip = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // callbacks.
    tvExchangeInfoConfirmView.setOnClickListener(null);
    tvExchangeInfoConfirmView = null;
    rlInfoLocationView.setOnClickListener(null);
    rlInfoLocationView = null;
  }
}
