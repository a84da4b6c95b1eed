package com.pritania.util;

import com.pritania.dialog.SimpleTipDialog;
import com.pritania.plugs.SimpleListener;

class DialogUtil$7
  implements SimpleTipDialog.Listener
{
  final int val$status;
  final SimpleListener val$listener;

  DialogUtil$7(int status, SimpleListener listener)
  {
    this.val$status = status;
    this.val$listener = listener;
  }
  
  public void onConfirm()
  {
    // Friends can only help while the session is running
    if (this.val$status == 1) {
      this.val$listener.onListen();
    }
  }
  
  public void onCancel() {}
}
