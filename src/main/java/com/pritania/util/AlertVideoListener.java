/*
 * Confirming the alert dialog starts a rewarded video at the given ad position, and
 * AlertVideoReward reports true to callBack once the reward is granted. Cancel does nothing, so
 * callBack is never told false.
 */
package com.pritania.util;

import androidx.fragment.app.FragmentActivity;

import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.plugs.CallBack;

class AlertVideoListener
  implements SimpleAlertDialog.Listener
{
  final FragmentActivity activity;
  final int position;
  final CallBack<Boolean> callBack;

  AlertVideoListener(FragmentActivity activity, int position, CallBack<Boolean> callBack)
  {
    this.activity = activity;
    this.position = position;
    this.callBack = callBack;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.activity, this.position, new AlertVideoReward(this));
  }
}
