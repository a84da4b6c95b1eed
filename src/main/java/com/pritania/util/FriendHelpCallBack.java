/*
 * Chains two steps. When the preceding step succeeds, it asks RankingModel to record the friend
 * help for the given id, passing the same callback. An error goes straight to that callback, and
 * the help request is skipped.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.model.RankingModel;
import com.pritania.plugs.NormalCallBack;

class FriendHelpCallBack
  implements NormalCallBack
{
  final BaseActivity activity;
  final int id;
  final NormalCallBack callBack;

  FriendHelpCallBack(BaseActivity activity, int id, NormalCallBack callBack)
  {
    this.activity = activity;
    this.id = id;
    this.callBack = callBack;
  }
  
  public void onCall()
  {
    RankingModel.getInstance().friendHelp(this.activity, this.id, this.callBack);
  }
  
  public void onError(String msg)
  {
    this.callBack.onError(msg);
  }
}
