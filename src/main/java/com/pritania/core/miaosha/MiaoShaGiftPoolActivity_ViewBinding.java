/*
 * Connects MiaoShaGiftPoolActivity's annotated fields to views found in its layout and routes taps
 * on the back icon and the confirm button to its OnClick method. The one-argument constructor
 * searches the window's decor view. Binding runs on the UI thread, and unbind is meant to be
 * called once to drop the view references and click listeners.
 */
package com.pritania.core.miaosha;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.AutoPollRecyclerView;
import com.pritania.widget.barrage.BarrageView;

public class MiaoShaGiftPoolActivity_ViewBinding implements Unbinder {
  private MiaoShaGiftPoolActivity target;

  /**
   * Kept so unbind can detach the click listener; the matching field on target is cleared
   * separately.
   */
  private View tvGiftConfirmView;

  private View ivBackView;

  @UiThread
  public MiaoShaGiftPoolActivity_ViewBinding(MiaoShaGiftPoolActivity target) {
    // Uses the whole window as the search root, so IDs anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiaoShaGiftPoolActivity_ViewBinding(final MiaoShaGiftPoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type; the string
    // names the field in that error message.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.rvGiftPool = Utils.findRequiredViewAsType(source, R.id.rv_gift_pool, "field 'rvGiftPool'", AutoPollRecyclerView.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView_gift_pool, "field 'barrageView'", BarrageView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_gift_pool_name, "field 'tvName'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_pool_price_old, "field 'tvOldPrice'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_pool_price_new, "field 'tvNewPrice'", TextView.class);
    target.tvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_pool_join_num, "field 'tvJoinNum'", TextView.class);
    target.tvTakeNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_pool_take_num, "field 'tvTakeNum'", TextView.class);
    target.tvDrawProbability = Utils.findRequiredViewAsType(source, R.id.tv_gift_pool_draw_probability, "field 'tvDrawProbability'", TextView.class);
    // The confirm button is both a field and a click source, hence the separate find and cast
    // steps.
    view = Utils.findRequiredView(source, R.id.tv_gift_confirm, "field 'tvGiftConfirm' and method 'OnClick'");
    target.tvGiftConfirm = Utils.castView(view, R.id.tv_gift_confirm, "field 'tvGiftConfirm'", TextView.class);
    tvGiftConfirmView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, in addition to the
    // FastClickUtil check in OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivGiftBg = Utils.findRequiredViewAsType(source, R.id.iv_gift_pool_bg, "field 'ivGiftBg'", ImageView.class);
    // The back icon has no field; only its view is stored for removing the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiaoShaGiftPoolActivity target = this.target;
    // A second unbind fails immediately instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mFlAd = null;
    target.rvGiftPool = null;
    target.barrageView = null;
    target.tvOpenTime = null;
    target.tvName = null;
    target.tvOldPrice = null;
    target.tvNewPrice = null;
    target.tvJoinNum = null;
    target.tvTakeNum = null;
    target.tvDrawProbability = null;
    target.tvGiftConfirm = null;
    target.ivGiftBg = null;

    tvGiftConfirmView.setOnClickListener(null);
    tvGiftConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
