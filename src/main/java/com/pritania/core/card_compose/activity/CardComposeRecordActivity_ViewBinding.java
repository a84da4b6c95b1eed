/*
 * Fills CardComposeRecordActivity's five view fields by looking up each required id and checking
 * its type, and sets them back to null in unbind. The target is held only until unbind, which also
 * clears that reference.
 */
package com.pritania.core.card_compose.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class CardComposeRecordActivity_ViewBinding implements Unbinder {
  private CardComposeRecordActivity target;

  public CardComposeRecordActivity_ViewBinding(CardComposeRecordActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CardComposeRecordActivity_ViewBinding(CardComposeRecordActivity target, View source) {
    this.target = target;

    // Each lookup checks that the id exists and casts the view to the given type; the field name
    // string is used to describe the field if the lookup fails.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.vpPic = Utils.findRequiredViewAsType(source, R.id.vpPic, "field 'vpPic'", ViewPager2.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CardComposeRecordActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mToolbar = null;
    target.mTvTitleName = null;
    target.vpPic = null;
    target.mFlAd = null;
  }
}
