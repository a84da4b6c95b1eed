/*
 * Looks up MyBagActivity's eight bound views by id under a root view and assigns them to the
 * activity's fields; unbind clears them once and throws on a repeated call. No click listeners are
 * installed, so nothing else needs detaching.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class MyBagActivity_ViewBinding implements Unbinder {
  private MyBagActivity target;

  public MyBagActivity_ViewBinding(MyBagActivity target) {
    // Starting from the decor view means every id is searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public MyBagActivity_ViewBinding(MyBagActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type stops binding with the
    // quoted field name in the error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.ivSymbol = Utils.findRequiredViewAsType(source, R.id.iv_title_right_red_point, "field 'ivSymbol'", ImageView.class);
    target.clRight = Utils.findRequiredViewAsType(source, R.id.cl_right, "field 'clRight'", ConstraintLayout.class);
    target.vpPic = Utils.findRequiredViewAsType(source, R.id.vpPic, "field 'vpPic'", ViewPager2.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyBagActivity target = this.target;
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mToolbar = null;
    target.mTvTitleName = null;
    target.mTvTitleRight = null;
    target.ivSymbol = null;
    target.clRight = null;
    target.vpPic = null;
    target.mFlAd = null;
  }
}
