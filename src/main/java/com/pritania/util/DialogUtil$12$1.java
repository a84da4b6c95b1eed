package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.ScoreBean;

class DialogUtil$12$1
  implements ScoreChangeTipDialog.Listener
{
  final DialogUtil$12 this$0;
  final BaseActivity val$activity;
  final ScoreBean val$scoreBean;

  DialogUtil$12$1(DialogUtil$12 outer, BaseActivity activity, ScoreBean scoreBean)
  {
    this.this$0 = outer;
    this.val$activity = activity;
    this.val$scoreBean = scoreBean;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.val$activity, 17, new DialogUtil$12$1$1(this));
  }
}
