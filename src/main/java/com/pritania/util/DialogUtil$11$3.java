package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.LoopCriticalNewDialog;
import com.pritania.entity.ScoreBean;

class DialogUtil$11$3
  implements LoopCriticalNewDialog.Listener
{
  final DialogUtil$11 this$0;
  final BaseActivity val$activity;
  final ScoreBean val$scoreBean;
  final boolean val$isWall;
  final String val$integralActivityId;

  DialogUtil$11$3(DialogUtil$11 outer, BaseActivity activity, ScoreBean scoreBean, boolean isWall, String integralActivityId)
  {
    this.this$0 = outer;
    this.val$activity = activity;
    this.val$scoreBean = scoreBean;
    this.val$isWall = isWall;
    this.val$integralActivityId = integralActivityId;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.val$activity, 17, new DialogUtil$11$3$1(this));
  }
}
