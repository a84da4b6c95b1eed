/*
 * ButterKnife binding for FragmentCompoundActivity. The constructor looks up every annotated view
 * by id under the given root, casts it and stores it in the activity's fields, and fails at once
 * if a required view is absent or of the wrong type. The three clickable views get debouncing
 * listeners that forward to onViewClicked, and their View references are kept here so unbind can
 * detach them. unbind may run only once; it clears the activity's fields and the listeners.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class FragmentCompoundActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private FragmentCompoundActivity target;

  /**
   * These three references exist only so unbind can remove the click listeners.
   */
  private View tvLastQueueInfoView;
  private View tvGetFragmentView;
  private View tvMyFragmentView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public FragmentCompoundActivity_ViewBinding(FragmentCompoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the activity's fields directly, which requires them to be non-private and in the same
   * package.
   */
  public FragmentCompoundActivity_ViewBinding(final FragmentCompoundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.iv_logo_1 = Utils.findRequiredViewAsType(source, R.id.iv_logo_1, "field 'iv_logo_1'", ImageView.class);
    target.iv_logo_2 = Utils.findRequiredViewAsType(source, R.id.iv_logo_2, "field 'iv_logo_2'", ImageView.class);
    target.iv_logo_3 = Utils.findRequiredViewAsType(source, R.id.iv_logo_3, "field 'iv_logo_3'", ImageView.class);
    target.iv_logo_4 = Utils.findRequiredViewAsType(source, R.id.iv_logo_4, "field 'iv_logo_4'", ImageView.class);
    target.iv_logo_5 = Utils.findRequiredViewAsType(source, R.id.iv_logo_5, "field 'iv_logo_5'", ImageView.class);
    target.iv_logo_6 = Utils.findRequiredViewAsType(source, R.id.iv_logo_6, "field 'iv_logo_6'", ImageView.class);
    target.iv_logo_7 = Utils.findRequiredViewAsType(source, R.id.iv_logo_7, "field 'iv_logo_7'", ImageView.class);
    target.iv_logo_8 = Utils.findRequiredViewAsType(source, R.id.iv_logo_8, "field 'iv_logo_8'", ImageView.class);
    target.iv_logo_9 = Utils.findRequiredViewAsType(source, R.id.iv_logo_9, "field 'iv_logo_9'", ImageView.class);
    target.tv_logo_1 = Utils.findRequiredViewAsType(source, R.id.tv_logo_1, "field 'tv_logo_1'", TextView.class);
    target.tv_logo_2 = Utils.findRequiredViewAsType(source, R.id.tv_logo_2, "field 'tv_logo_2'", TextView.class);
    target.tv_logo_3 = Utils.findRequiredViewAsType(source, R.id.tv_logo_3, "field 'tv_logo_3'", TextView.class);
    target.tv_logo_4 = Utils.findRequiredViewAsType(source, R.id.tv_logo_4, "field 'tv_logo_4'", TextView.class);
    target.tv_logo_5 = Utils.findRequiredViewAsType(source, R.id.tv_logo_5, "field 'tv_logo_5'", TextView.class);
    target.tv_logo_6 = Utils.findRequiredViewAsType(source, R.id.tv_logo_6, "field 'tv_logo_6'", TextView.class);
    target.tv_logo_7 = Utils.findRequiredViewAsType(source, R.id.tv_logo_7, "field 'tv_logo_7'", TextView.class);
    target.tv_logo_8 = Utils.findRequiredViewAsType(source, R.id.tv_logo_8, "field 'tv_logo_8'", TextView.class);
    target.tv_logo_9 = Utils.findRequiredViewAsType(source, R.id.tv_logo_9, "field 'tv_logo_9'", TextView.class);
    target.ivWelfareImg = Utils.findRequiredViewAsType(source, R.id.iv_welfare_img, "field 'ivWelfareImg'", ImageView.class);
    // A view that is both a field and a click target is looked up once, cast separately, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_last_queue_info, "field 'tvLastQueueInfo' and method 'onViewClicked'");
    target.tvLastQueueInfo = Utils.castView(view, R.id.tv_last_queue_info, "field 'tvLastQueueInfo'", TextView.class);
    tvLastQueueInfoView = view;
    // ButterKnife's debouncing listener ignores a click that follows a handled click too closely;
    // accepted clicks reach onViewClicked, which applies its own FastClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_fragment, "field 'tvGetFragment' and method 'onViewClicked'");
    target.tvGetFragment = Utils.castView(view, R.id.tv_get_fragment, "field 'tvGetFragment'", TextView.class);
    tvGetFragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // tv_my_fragment has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_my_fragment, "method 'onViewClicked'");
    tvMyFragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views, then detaches the three
   * listeners; with tvTime null, the countdown ticker stops rescheduling.
   */
  @Override
  public void unbind() {
    FragmentCompoundActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitleName = null;
    target.iv_logo_1 = null;
    target.iv_logo_2 = null;
    target.iv_logo_3 = null;
    target.iv_logo_4 = null;
    target.iv_logo_5 = null;
    target.iv_logo_6 = null;
    target.iv_logo_7 = null;
    target.iv_logo_8 = null;
    target.iv_logo_9 = null;
    target.tv_logo_1 = null;
    target.tv_logo_2 = null;
    target.tv_logo_3 = null;
    target.tv_logo_4 = null;
    target.tv_logo_5 = null;
    target.tv_logo_6 = null;
    target.tv_logo_7 = null;
    target.tv_logo_8 = null;
    target.tv_logo_9 = null;
    target.ivWelfareImg = null;
    target.tvLastQueueInfo = null;
    target.tvTime = null;
    target.tvGetFragment = null;
    target.tvOutTime = null;
    target.tvTip = null;
    target.mFlAd = null;

    tvLastQueueInfoView.setOnClickListener(null);
    tvLastQueueInfoView = null;
    tvGetFragmentView.setOnClickListener(null);
    tvGetFragmentView = null;
    tvMyFragmentView.setOnClickListener(null);
    tvMyFragmentView = null;
  }
}
