package com.pritania.util;

import androidx.fragment.app.FragmentManager;

import com.pritania.MyApplication;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.SimpleTipDialog;

class DialogUtil$6
  implements SimpleTipDialog.Listener
{
  final FragmentManager val$fragmentManager;
  final DisclaimerDialog.OnAgreeListener val$listener;

  DialogUtil$6(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener listener)
  {
    this.val$fragmentManager = fragmentManager;
    this.val$listener = listener;
  }
  
  public void onConfirm()
  {
    DialogUtil.showDisclaimerDialog(this.val$fragmentManager, this.val$listener);
  }
  
  public void onCancel()
  {
    MyApplication.exitApp();
  }
}
