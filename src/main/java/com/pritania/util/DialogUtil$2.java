package com.pritania.util;

import androidx.fragment.app.FragmentActivity;

import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.plugs.CallBack;

class DialogUtil$2
  implements SimpleAlertDialog.Listener
{
  final FragmentActivity val$activity;
  final int val$position;
  final CallBack<Boolean> val$callBack;

  DialogUtil$2(FragmentActivity activity, int position, CallBack<Boolean> callBack)
  {
    this.val$activity = activity;
    this.val$position = position;
    this.val$callBack = callBack;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.val$activity, this.val$position, new DialogUtil$2$1(this));
  }
}
