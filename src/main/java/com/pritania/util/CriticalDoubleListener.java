/*
 * Confirming the loop critical dialog plays a rewarded video at ad position 17; its
 * CriticalDoubleReward doubles the score. The fields are stored so that the reward can read them
 * through outer.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.LoopCriticalNewDialog;
import com.pritania.entity.ScoreBean;

class CriticalDoubleListener
  implements LoopCriticalNewDialog.Listener
{
  final CriticalVideoReward outer;
  final BaseActivity activity;
  /**
   * Supplies getRewardScore, which CriticalDoubleReward doubles.
   */
  final ScoreBean scoreBean;
  final boolean isWall;
  /**
   * Passed to every later request and dialog in the chain.
   */
  final String integralActivityId;

  CriticalDoubleListener(CriticalVideoReward outer, BaseActivity activity, ScoreBean scoreBean, boolean isWall, String integralActivityId)
  {
    this.outer = outer;
    this.activity = activity;
    this.scoreBean = scoreBean;
    this.isWall = isWall;
    this.integralActivityId = integralActivityId;
  }
  
  public void onCancel() {}
  
  public void onConfirm()
  {
    MediaPlayerUtil.showRewardVideoAd(this.activity, 17, new CriticalDoubleReward(this));
  }
}
