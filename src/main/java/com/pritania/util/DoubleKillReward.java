/*
 * Pays the reward of the double-kill video. It counts one more view in ScoreManager and doubles
 * the score bean's reward. It adds that as score through ScoreModel, then shows the loop dialog
 * with the reward score of the bean the callback returns.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DoubleKillReward
  extends RewardVideoAdCallBackImpls
{
  final DoubleKillListener outer;

  DoubleKillReward(DoubleKillListener outer)
  {
    super();
    this.outer = outer;
  }
  
  public void onReward()
  {
    ScoreManager.getInstance().addTimes(this.outer.activity);
    double score;
    // The count is read after addTimes, so every tenth view gets six times the base. For example,
    // a base of 5 with a count of 20 gives 5 × 2 × 3 = 30, and a count of 21 gives 10.
    if ((ScoreManager.getInstance().getTimes(this.outer.activity) > 0L) && (ScoreManager.getInstance().getTimes(this.outer.activity) % 10L == 0L)) {
      score = this.outer.scoreBean.getRewardScore() * 2.0D * 3.0D;
    } else {
      score = this.outer.scoreBean.getRewardScore() * 2.0D;
    }
    new ScoreModel().addScore(this.outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, scoreBean ->
        DialogUtil.showLoopDialog(this.outer.activity, this.outer.activity.getSupportFragmentManager(), scoreBean.getRewardScore()));
  }
}
