/*
 * Fills the fragment's view fields from the inflated layout and routes reload clicks to its
 * onclick handler through a debouncing listener. unbind nulls those fields and detaches the
 * listener. Calling unbind a second time throws.
 */
package com.pritania.core.new_user_welfare;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class NewUserWelfareFragment_ViewBinding implements Unbinder {
  private NewUserWelfareFragment target;

  private View tvReloadView;

  public NewUserWelfareFragment_ViewBinding(final NewUserWelfareFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView/findRequiredViewAsType throw if the id is absent from the layout or has the
    // wrong view type, so layout and fields must stay in step.
    target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mRvWelfare'", RecyclerView.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    tvReloadView = view;
    // DebouncingOnClickListener drops rapid repeats before onclick runs, and onclick then applies
    // its own FastClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewUserWelfareFragment target = this.target;
    // target doubles as the "still bound" flag; it is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWelfare = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;

    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
  }
}
