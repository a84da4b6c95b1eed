/*
 * Binds MiaoshaFragment's annotated view fields by resource ID from the given root view when
 * constructed, and nulls all of them in unbind. Each lookup raises an error if its view is missing
 * or has the wrong type.
 */
package com.pritania.core.miaosha.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.AutoPollRecyclerView;

public class MiaoshaFragment_ViewBinding implements Unbinder {
  private MiaoshaFragment target;

  /**
   * All seven fields are assigned here, before initLayout can use them.
   */
  public MiaoshaFragment_ViewBinding(MiaoshaFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rvGiftPool = Utils.findRequiredViewAsType(source, R.id.rv_gift_pool, "field 'rvGiftPool'", AutoPollRecyclerView.class);
    target.tvLuckDrawRecord = Utils.findRequiredViewAsType(source, R.id.tv_luck_draw_record, "field 'tvLuckDrawRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    MiaoshaFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling tvTime1 to tvTime3 makes the fragment's countdown handler stop on its next tick.
    target.rvList = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tv_title = null;
    target.rvGiftPool = null;
    target.tvLuckDrawRecord = null;
  }
}
