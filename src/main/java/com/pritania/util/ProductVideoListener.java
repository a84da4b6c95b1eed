/*
 * Connects the product dialog to a rewarded video. Confirming plays the ad at the stored position
 * and passes the caller's callback unchanged, so the reward logic stays with whoever built this
 * listener. Cancelling does nothing.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.SimpleProductDialog;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class ProductVideoListener
  implements SimpleProductDialog.Listener
{
  final BaseActivity activity;
  final int position;
  final RewardVideoAdCallBackImpls callBack;

  ProductVideoListener(BaseActivity activity, int position, RewardVideoAdCallBackImpls callBack)
  {
    this.activity = activity;
    this.position = position;
    this.callBack = callBack;
  }
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.activity, this.position, this.callBack);
  }
  
  public void onCancel() {}
}
