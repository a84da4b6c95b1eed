/*
 * Connects RotateTurkeyFragment to its layout: it looks up the bird image, start button and count
 * text into the fragment's fields, and routes clicks on the start button and the game area to
 * onViewClick through debouncing listeners. Both clickable views are kept in fields so unbind can
 * remove their listeners.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class RotateTurkeyFragment_ViewBinding implements Unbinder {
  private RotateTurkeyFragment target;

  private View view7f0901bb;

  private View view7f0902d0;

  public RotateTurkeyFragment_ViewBinding(final RotateTurkeyFragment target, View source) {
    this.target = target;

    View view;
    target.mIvGameBird2 = Utils.findRequiredViewAsType(source, R.id.iv_game_bird_2, "field 'mIvGameBird2'", ImageView.class);
    // The start button is both a field and a click source, so it is found once and then cast; the
    // game area at cy_game_bird only needs a listener.
    view = Utils.findRequiredView(source, R.id.btn_game_bird_start, "field 'mBtnGameBirdStart' and method 'onViewClick'");
    target.mBtnGameBirdStart = Utils.castView(view, R.id.btn_game_bird_start, "field 'mBtnGameBirdStart'", Button.class);
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvGameBirdNum = Utils.findRequiredViewAsType(source, R.id.tv_game_bird_num, "field 'mTvGameBirdNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cy_game_bird, "method 'onViewClick'");
    view7f0902d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RotateTurkeyFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGameBird2 = null;
    target.mBtnGameBirdStart = null;
    target.mTvGameBirdNum = null;

    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
  }
}
