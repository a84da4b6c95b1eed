/*
 * Binds the welfare fragment's list, refresh layout, error panel and placeholder view from an
 * inflated layout into the fragment's fields, and routes taps on the reload view to the fragment's
 * onclick; unbind releases all of them.
 */
package com.pritania.core.welfare;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class WelfareFragment_ViewBinding implements Unbinder {
  private WelfareFragment target;

  private View viewTvReload;

  public WelfareFragment_ViewBinding(final WelfareFragment target, View source) {
    this.target = target;

    target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mRvWelfare'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    // The reload view is kept in a field so that unbind can detach its listener later.
    viewTvReload = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    viewTvReload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWelfare = null;
    target.mRefreshLayout = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    viewTvReload.setOnClickListener(null);
    viewTvReload = null;
  }
}
