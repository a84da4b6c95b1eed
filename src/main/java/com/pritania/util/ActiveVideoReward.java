/*
 * Reward handler for a rewarded video: it credits the activity model, then reopens the activity
 * loop dialog with the same context.
 */
package com.pritania.util;

import android.content.Context;

import com.pritania.model.ActiveModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class ActiveVideoReward
  extends RewardVideoAdCallBackImpls
{
  /**
   * Serves both to credit the activity and as the host of the follow-up dialog.
   */
  final Context context;

  ActiveVideoReward(Context context)
  {
    super();
    this.context = context;
  }
  
  public void onReward()
  {
    // Each video is worth one activity point; the loop dialog then offers the next one
    ActiveModel.getInstance().addActiveCheckLogin(this.context, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, activeBean ->
        DialogUtil.showActiveLoopDialog(this.context, 1));
  }
}
