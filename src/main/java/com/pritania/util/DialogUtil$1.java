package com.pritania.util;

import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.plugs.CallBack;

class DialogUtil$1
  implements ExchangeTipDialog.Listener
{
  final CallBack<Boolean> val$callBack;

  DialogUtil$1(CallBack<Boolean> callBack)
  {
    this.val$callBack = callBack;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    this.val$callBack.call(Boolean.valueOf(true));
  }
}
