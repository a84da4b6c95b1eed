/*
 * Confirming the loop critical dialog plays a rewarded video at ad position 16, and its
 * CriticalLoopReward grants a random score. Cancel ends the loop.
 */
package com.pritania.util;

import android.app.Activity;

import com.pritania.dialog.LoopCriticalNewDialog;

class CriticalLoopListener
  implements LoopCriticalNewDialog.Listener
{
  final Activity activity;
  final boolean isWall;
  /**
   * Passed along to the score request and to every later dialog.
   */
  final String integralActivityId;

  CriticalLoopListener(Activity activity, boolean isWall, String integralActivityId)
  {
    this.activity = activity;
    this.isWall = isWall;
    this.integralActivityId = integralActivityId;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.activity, 16, new CriticalLoopReward(this));
  }
}
