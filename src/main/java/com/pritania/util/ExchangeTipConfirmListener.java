/*
 * Turns the exchange tip dialog's confirm into a call of the callback with true. Cancelling never
 * calls it, so the callback never receives false.
 */
package com.pritania.util;

import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.plugs.CallBack;

class ExchangeTipConfirmListener
  implements ExchangeTipDialog.Listener
{
  final CallBack<Boolean> callBack;

  ExchangeTipConfirmListener(CallBack<Boolean> callBack)
  {
    this.callBack = callBack;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    this.callBack.call(Boolean.valueOf(true));
  }
}
