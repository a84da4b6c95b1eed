/*
 * Connects ProductDetailActivity to its layout. It looks up the toolbar, picture list, share label
 * and collect icon by id. Taps on the exchange button and the collect area go to onViewClicked
 * through debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  private View viewTvExchange;

  private View viewLlCollect;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Binds against the window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Throws when an id is absent or has the wrong type; the string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
    // Kept so unbind can detach the listener later.
    viewTvExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvPicture = null;
    target.mTvShare = null;
    target.ivCollect = null;

    viewTvExchange.setOnClickListener(null);
    viewTvExchange = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
  }
}
