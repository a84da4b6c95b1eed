/*
 * Binds SettingActivity to its layout for ButterKnife: the constructor finds each required view by
 * id under a root view and assigns it to the activity's field. On the nine clickable ids it sets a
 * debouncing listener that forwards to onViewClicked, keeping a reference to each of those views.
 * unbind clears the activity's fields, detaches those listeners and marks the binding as used, so
 * it can run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the already-cleared marker.
   */
  private SettingActivity target;

  /**
   * These references exist only so unbind can detach the click listeners. Several clickable views
   * have no field in the activity, so this is the only place they are held.
   */
  private View mSwitchLoginView;

  private View mLogoutView;

  private View mAppLogoView;

  private View mLogOffView;

  private View mUserAgreementView;

  private View mPrivacyPolicyView;

  private View mWelfareRuleView;

  private View mInviteCodeView;

  private View mWelfareAddressView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view has
    // to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text only names the field in that error.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // Views that are both a field and a click target are found once and then cast, so one lookup
    // serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'mTvSwitchLogin' and method 'onViewClicked'");
    target.mTvSwitchLogin = Utils.castView(view, R.id.tv_switch_login, "field 'mTvSwitchLogin'", TextView.class);
    mSwitchLoginView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid clicks before onViewClicked, which
    // then applies its own FastClickUtil check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    mLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_app_logo, "field 'mIvAppLogo' and method 'onViewClicked'");
    target.mIvAppLogo = Utils.castView(view, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
    mAppLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchNotice = Utils.findRequiredViewAsType(source, R.id.switch_notice, "field 'mSwitchNotice'", Switch.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_log_off, "field 'mTvLogOff' and method 'onViewClicked'");
    target.mTvLogOff = Utils.castView(view, R.id.tv_log_off, "field 'mTvLogOff'", TextView.class);
    mLogOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These click targets have no activity field, so only the listener and the held reference are
    // kept.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    mUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    mPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welfare_rule, "method 'onViewClicked'");
    mWelfareRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_code, "method 'onViewClicked'");
    mInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welfare_address, "method 'onViewClicked'");
    mWelfareAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of detaching listeners from views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views of a layout that has been unbound.
    target.mTvTitleName = null;
    target.mToolbar = null;
    target.mTvSwitchLogin = null;
    target.mTvVersion = null;
    target.mTvAppName = null;
    target.mTvLogout = null;
    target.mIvAppLogo = null;
    target.mSwitchNotice = null;
    target.mLlNotice = null;
    target.mFlAd = null;
    target.mTvLogOff = null;

    // Each listener is an inner class that refers to the activity, so it is detached before the
    // reference is dropped.
    mSwitchLoginView.setOnClickListener(null);
    mSwitchLoginView = null;
    mLogoutView.setOnClickListener(null);
    mLogoutView = null;
    mAppLogoView.setOnClickListener(null);
    mAppLogoView = null;
    mLogOffView.setOnClickListener(null);
    mLogOffView = null;
    mUserAgreementView.setOnClickListener(null);
    mUserAgreementView = null;
    mPrivacyPolicyView.setOnClickListener(null);
    mPrivacyPolicyView = null;
    mWelfareRuleView.setOnClickListener(null);
    mWelfareRuleView = null;
    mInviteCodeView.setOnClickListener(null);
    mInviteCodeView = null;
    mWelfareAddressView.setOnClickListener(null);
    mWelfareAddressView = null;
  }
}
