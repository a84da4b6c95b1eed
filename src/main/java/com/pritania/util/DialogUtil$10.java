package com.pritania.util;

import android.app.Activity;

import com.pritania.dialog.LoopCriticalNewDialog;

class DialogUtil$10
  implements LoopCriticalNewDialog.Listener
{
  final Activity val$activity;
  final boolean val$isWall;
  final String val$integralActivityId;

  DialogUtil$10(Activity activity, boolean isWall, String integralActivityId)
  {
    this.val$activity = activity;
    this.val$isWall = isWall;
    this.val$integralActivityId = integralActivityId;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.val$activity, 16, new DialogUtil$10$1(this));
  }
}
