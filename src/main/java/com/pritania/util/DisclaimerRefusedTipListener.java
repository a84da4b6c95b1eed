/*
 * Reacts to the tip shown after the disclaimer is refused. Confirming shows the disclaimer dialog
 * again with the same fragment manager and agree listener, so the user gets another chance.
 * Cancelling exits the app.
 */
package com.pritania.util;

import androidx.fragment.app.FragmentManager;

import com.pritania.MyApplication;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.SimpleTipDialog;

class DisclaimerRefusedTipListener
  implements SimpleTipDialog.Listener
{
  final FragmentManager fragmentManager;
  final DisclaimerDialog.OnAgreeListener listener;

  DisclaimerRefusedTipListener(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener listener)
  {
    this.fragmentManager = fragmentManager;
    this.listener = listener;
  }
  
  public void onConfirm()
  {
    DialogUtil.showDisclaimerDialog(this.fragmentManager, this.listener);
  }
  
  public void onCancel()
  {
    MyApplication.exitApp();
  }
}
