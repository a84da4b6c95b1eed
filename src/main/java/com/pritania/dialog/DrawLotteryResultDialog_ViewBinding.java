/*
 * ButterKnife binding for DrawLotteryResultDialog. The constructor looks up each of the seven
 * annotated views in the inflated layout by id and assigns it to the dialog's field, failing if
 * one is missing or of the wrong type. unbind clears those fields and drops the dialog reference,
 * so the fields are null afterwards, which the dialog's timer checks through nsMain.
 */
package com.pritania.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class DrawLotteryResultDialog_ViewBinding implements Unbinder {
  private DrawLotteryResultDialog target;

  public DrawLotteryResultDialog_ViewBinding(DrawLotteryResultDialog target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_draw_result_item, "field 'rvItem'", RecyclerView.class);
    target.tvSession = Utils.findRequiredViewAsType(source, R.id.tv_session, "field 'tvSession'", TextView.class);
    target.nsMain = Utils.findRequiredViewAsType(source, R.id.ns_main, "field 'nsMain'", NestedScrollView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrawLotteryResultDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvCancel = null;
    target.rvItem = null;
    target.tvSession = null;
    target.nsMain = null;
    target.clMain = null;
    target.ivBack = null;
  }
}
