/*
 * Binds the lucky-wheel activity's seven views from its layout into its fields and clears them
 * again in unbind(). It sets no listeners, because the activity registers its own clicks in
 * initLayout. Every lookup is required, so a layout missing any of these ids fails when the
 * binding is built.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.luckywheel.LuckyWheelLayout;

public class LuckyWheelActivity_ViewBinding implements Unbinder {
  private LuckyWheelActivity target;

  @UiThread
  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target, View source) {
    this.target = target;

    target.mLuckyWheel = Utils.findRequiredViewAsType(source, R.id.lucky_wheel, "field 'mLuckyWheel'", LuckyWheelLayout.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.rlAddTime = Utils.findRequiredViewAsType(source, R.id.rl_add_time, "field 'rlAddTime'", RelativeLayout.class);
    target.mTvGoRotate = Utils.findRequiredViewAsType(source, R.id.tv_rotate, "field 'mTvGoRotate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyWheelActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null; its updateView method and its delayed spin
    // callback both check for that.
    target.mLuckyWheel = null;
    target.mTvTimes = null;
    target.mFlAd = null;
    target.mToolbar = null;
    target.mTvTitleRight = null;
    target.rlAddTime = null;
    target.mTvGoRotate = null;
  }
}
