/*
 * Connects SelectSkinListFragment to its layout by looking up the grid, refresh layout, error view
 * and skeleton view into its fields, and sends clicks on the reload text to onclick through a
 * debouncing listener. unbind clears those fields and the listener, and throws if called a second
 * time.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class SelectSkinListFragment_ViewBinding implements Unbinder {
  private SelectSkinListFragment target;

  private View view7f090cde;

  public SelectSkinListFragment_ViewBinding(final SelectSkinListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mRvWelfare'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    // The reload text is not a field of the fragment; it is kept only in view7f090cde so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    view7f090cde = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSkinListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWelfare = null;
    target.mRefreshLayout = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;

    view7f090cde.setOnClickListener(null);
    view7f090cde = null;
  }
}
