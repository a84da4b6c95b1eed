/*
 * Confirms a friend-help tip. The listener fires only when the status given at construction is 1.
 * Any other status, or cancelling, does nothing.
 */
package com.pritania.util;

import com.pritania.dialog.SimpleTipDialog;
import com.pritania.plugs.SimpleListener;

class FriendHelpTipListener
  implements SimpleTipDialog.Listener
{
  final int status;
  final SimpleListener listener;

  FriendHelpTipListener(int status, SimpleListener listener)
  {
    this.status = status;
    this.listener = listener;
  }
  
  public void onConfirm()
  {
    // Friends can only help while the session is running
    if (this.status == 1) {
      this.listener.onListen();
    }
  }
  
  public void onCancel() {}
}
