/*
 * Binds MiaoshaRecordFragment's three annotated view fields from the given root view when
 * constructed, and nulls them in unbind.
 */
package com.pritania.core.miaosha.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class MiaoshaRecordFragment_ViewBinding implements Unbinder {
  private MiaoshaRecordFragment target;

  public MiaoshaRecordFragment_ViewBinding(MiaoshaRecordFragment target, View source) {
    // Lookups raise an error if a view is missing or has the wrong type.
    this.target = target;

    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.nsMain = Utils.findRequiredViewAsType(source, R.id.ns_main, "field 'nsMain'", NestedScrollView.class);
    target.rlEmptyRecord = Utils.findRequiredViewAsType(source, R.id.rl_empty_record, "field 'rlEmptyRecord'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MiaoshaRecordFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, an asynchronous record callback arriving late would find these fields null.
    target.llMain = null;
    target.nsMain = null;
    target.rlEmptyRecord = null;
  }
}
