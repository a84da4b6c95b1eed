/*
 * Wires MoneyExchangeInfoActivity's annotated fields and click handler to views found under a root
 * view. The constructor looks up each required id and assigns the typed view to its field, and for
 * the confirm button, platform row and rule link installs a debouncing listener that forwards to
 * target.onClick. Those three views are kept in fields so unbind can remove their listeners;
 * unbind then clears every field reference and can run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class MoneyExchangeInfoActivity_ViewBinding implements Unbinder {
  private MoneyExchangeInfoActivity target;

  private View view7f090ba6;

  private View view7f09026a;

  private View view7f090baf;

  public MoneyExchangeInfoActivity_ViewBinding(MoneyExchangeInfoActivity target) {
    // The one-argument form searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyExchangeInfoActivity_ViewBinding(final MoneyExchangeInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'etAccount'", EditText.class);
    // The confirm button is both a bound field and a click source, so it is looked up once and
    // then cast, rather than searched twice.
    view = Utils.findRequiredView(source, R.id.tv_exchange_info_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_exchange_info_confirm, "field 'tvConfirm'", TextView.class);
    view7f090ba6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_platform, "field 'tvPlatform'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvName'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_info_agree, "field 'cbAgree'", CheckBox.class);
    target.ivGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_goods_icon, "field 'ivGoodsIcon'", ImageView.class);
    // The platform row and rule link have no field on the activity; they are looked up only to
    // attach the click forwarding.
    view = Utils.findRequiredView(source, R.id.cl_info_platform, "method 'onClick'");
    view7f09026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_rule, "method 'onClick'");
    view7f090baf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyExchangeInfoActivity target = this.target;
    // target doubles as the bound flag: a second call finds it null and throws instead of clearing
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitleName = null;
    target.mTvTitleRight = null;
    target.etAccount = null;
    target.tvConfirm = null;
    target.tvPlatform = null;
    target.tvOrderNum = null;
    target.tvName = null;
    target.cbAgree = null;
    target.ivGoodsIcon = null;

    // Detaching listeners stops later clicks from calling onClick on an activity whose view fields
    // are now null.
    view7f090ba6.setOnClickListener(null);
    view7f090ba6 = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
    view7f090baf.setOnClickListener(null);
    view7f090baf = null;
  }
}
