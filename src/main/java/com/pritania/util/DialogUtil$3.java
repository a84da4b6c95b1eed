package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.SimpleProductDialog;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DialogUtil$3
  implements SimpleProductDialog.Listener
{
  final BaseActivity val$activity;
  final int val$position;
  final RewardVideoAdCallBackImpls val$callBack;

  DialogUtil$3(BaseActivity activity, int position, RewardVideoAdCallBackImpls callBack)
  {
    this.val$activity = activity;
    this.val$position = position;
    this.val$callBack = callBack;
  }
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.val$activity, this.val$position, this.val$callBack);
  }
  
  public void onCancel() {}
}
