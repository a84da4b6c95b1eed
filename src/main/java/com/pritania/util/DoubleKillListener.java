/*
 * Handles the double-kill score dialog. Confirming plays a rewarded video ad at position 17, and
 * its reward is paid by DoubleKillReward from the activity and score bean kept here. Cancelling
 * does nothing.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.ScoreBean;

class DoubleKillListener
  implements ScoreChangeTipDialog.Listener
{
  final DoubleKillVideoReward outer;
  final BaseActivity activity;
  final ScoreBean scoreBean;

  DoubleKillListener(DoubleKillVideoReward outer, BaseActivity activity, ScoreBean scoreBean)
  {
    this.outer = outer;
    this.activity = activity;
    this.scoreBean = scoreBean;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.activity, 17, new DoubleKillReward(this));
  }
}
