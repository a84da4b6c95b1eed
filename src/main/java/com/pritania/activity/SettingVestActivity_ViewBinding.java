/*
 * Connects SettingVestActivity's annotated fields to views found under a given root and sends
 * clicks on nine views to its onViewClicked. The one-argument constructor uses the window's decor
 * view as that root. Views are looked up as required, so a missing id or a wrong type fails at
 * bind time with the field or method name in the message. unbind reverses all of this once: it
 * nulls the activity's fields, detaches each click listener and drops the stored views, and a
 * second call throws.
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

public class SettingVestActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private SettingVestActivity target;

    /**
     * Only views that received a click listener are kept, so that unbind can detach them; views
     * bound only as fields are not stored here.
     */
    private View tvSwitchLoginView;
    private View tvLogoutView;
    private View ivAppLogoView;
    private View tvLogOffView;
    private View tvUserAgreementView;
    private View tvPrivacyPolicyView;
    private View tvWelfareRuleView;
    private View tvInviteCodeView;
    private View tvWelfareAddressView;

    public SettingVestActivity_ViewBinding(SettingVestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingVestActivity_ViewBinding(SettingVestActivity target, View source) {
        this.target = target;

        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Each view that is both a field and a click target is found once, cast to the field's
        // type, saved for unbind, and then given a listener that forwards to onViewClicked.
        View view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'mTvSwitchLogin' and method 'onViewClicked'");
        target.mTvSwitchLogin = Utils.castView(view, R.id.tv_switch_login, "field 'mTvSwitchLogin'", TextView.class);
        tvSwitchLoginView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after one it has already
        // handled; the activity's own FastClickUtil check applies on top of this.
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
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_app_logo, "field 'mIvAppLogo' and method 'onViewClicked'");
        target.mIvAppLogo = Utils.castView(view, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
        ivAppLogoView = view;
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
        tvLogOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rows from here on are click targets only, so the activity gets no field for them,
        // just a stored view and a listener.
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        tvUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        tvPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_welfare_rule, "method 'onViewClicked'");
        tvWelfareRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite_code, "method 'onViewClicked'");
        tvInviteCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_welfare_address, "method 'onViewClicked'");
        tvWelfareAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingVestActivity target = this.target;
        // Guards against a second unbind; target is copied to a local before the field is cleared,
        // so the nulling below still reaches the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // capture the activity.
        tvSwitchLoginView.setOnClickListener(null);
        tvSwitchLoginView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
        ivAppLogoView.setOnClickListener(null);
        ivAppLogoView = null;
        tvLogOffView.setOnClickListener(null);
        tvLogOffView = null;
        tvUserAgreementView.setOnClickListener(null);
        tvUserAgreementView = null;
        tvPrivacyPolicyView.setOnClickListener(null);
        tvPrivacyPolicyView = null;
        tvWelfareRuleView.setOnClickListener(null);
        tvWelfareRuleView = null;
        tvInviteCodeView.setOnClickListener(null);
        tvInviteCodeView = null;
        tvWelfareAddressView.setOnClickListener(null);
        tvWelfareAddressView = null;
    }
}
