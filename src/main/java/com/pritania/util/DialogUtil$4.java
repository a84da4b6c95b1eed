package com.pritania.util;

import android.content.Context;

import com.pritania.model.ActiveModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DialogUtil$4
  extends RewardVideoAdCallBackImpls
{
  final Context val$context;

  DialogUtil$4(Context context)
  {
    super();
    this.val$context = context;
  }
  
  public void onReward()
  {
    // Each video is worth one activity point; the loop dialog then offers the next one
    ActiveModel.getInstance().addActiveCheckLogin(this.val$context, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, activeBean ->
        DialogUtil.showActiveLoopDialog(this.val$context, 1));
  }
}
