package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.model.RankingModel;
import com.pritania.plugs.NormalCallBack;

class DialogUtil$5
  implements NormalCallBack
{
  final BaseActivity val$activity;
  final int val$id;
  final NormalCallBack val$callBack;

  DialogUtil$5(BaseActivity activity, int id, NormalCallBack callBack)
  {
    this.val$activity = activity;
    this.val$id = id;
    this.val$callBack = callBack;
  }
  
  public void onCall()
  {
    RankingModel.getInstance().friendHelp(this.val$activity, this.val$id, this.val$callBack);
  }
  
  public void onError(String msg)
  {
    this.val$callBack.onError(msg);
  }
}
