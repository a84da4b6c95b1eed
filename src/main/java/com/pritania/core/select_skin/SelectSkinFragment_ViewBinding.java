/*
 * Connects SelectSkinFragment to its layout. The constructor finds each required view under the
 * given root, checks its type and stores it in the matching fragment field. It also gives the two
 * clickable views debouncing listeners that forward to onViewClicked. unbind undoes all of this by
 * clearing the fragment fields and both listeners, and it may run only once per binding.
 */
package com.pritania.core.select_skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.AutoPollRecyclerView;

public class SelectSkinFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a second call.
   */
  private SelectSkinFragment target;

  /**
   * Kept only so unbind can remove the active-amount listener.
   */
  private View view7f090af0;

  /**
   * Kept only so unbind can remove the change-skin listener.
   */
  private View view7f0907dc;

  public SelectSkinFragment_ViewBinding(final SelectSkinFragment target, View source) {
    this.target = target;

    View view;
    target.mIvBlurImage = Utils.findRequiredViewAsType(source, R.id.iv_blur_image, "field 'mIvBlurImage'", ImageView.class);
    target.mIvGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'mIvGoodsImage'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'mTvGoodsAmount'", TextView.class);
    target.mTvGoldAmount = Utils.findRequiredViewAsType(source, R.id.tv_gold_amount, "field 'mTvGoldAmount'", TextView.class);
    // This view is both a field and a click target. It is found once as a plain view, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_active_amount, "field 'mTvActiveAmount' and method 'onViewClicked'");
    target.mTvActiveAmount = Utils.castView(view, R.id.tv_active_amount, "field 'mTvActiveAmount'", TextView.class);
    view7f090af0 = view;
    // The debouncing listener drops clicks that come too quickly, on top of the fragment's own
    // FastClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount_progress_text, "field 'mTvProgressText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvExchangeList = Utils.findRequiredViewAsType(source, R.id.rv_exchange_list, "field 'mRvExchangeList'", AutoPollRecyclerView.class);
    target.mTvGetGold = Utils.findRequiredViewAsType(source, R.id.tv_get_gold, "field 'mTvGetGold'", TextView.class);
    // The change-skin layout has no field, only a click handler, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.ll_change_skin, "method 'onViewClicked'");
    view7f0907dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSkinFragment target = this.target;
    // A second unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBlurImage = null;
    target.mIvGoodsImage = null;
    target.mTvGoodsName = null;
    target.mTvGoodsAmount = null;
    target.mTvGoldAmount = null;
    target.mTvActiveAmount = null;
    target.mTvProgressText = null;
    target.mProgressBar = null;
    target.mRvExchangeList = null;
    target.mTvGetGold = null;

    // Removing the listeners ends the views' reference to the fragment, which each listener holds
    // through target.
    view7f090af0.setOnClickListener(null);
    view7f090af0 = null;
    view7f0907dc.setOnClickListener(null);
    view7f0907dc = null;
  }
}
