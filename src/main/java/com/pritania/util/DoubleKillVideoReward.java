/*
 * Pays the reward of the first video in a loop: a random score from ScoreManager is added through
 * ScoreModel. A double-kill dialog then offers a second video through DoubleKillListener. The view
 * count lives in ScoreManager, so it is shared with DoubleKillReward, which bumps it as well.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DoubleKillVideoReward
  extends RewardVideoAdCallBackImpls
{
  final BaseActivity activity;
  final String integralActivityId;

  DoubleKillVideoReward(BaseActivity activity, String integralActivityId)
  {
    super();
    this.activity = activity;
    this.integralActivityId = integralActivityId;
  }
  
  public void onReward()
  {
    double score = ScoreManager.getInstance().addRandomScore(this.activity);
    // This runs before addTimes, hence the +1. With a count of 9, this view is the tenth, so the
    // score is tripled. A count of 0 never triples.
    if ((ScoreManager.getInstance().getTimes(this.activity) > 0L) && ((ScoreManager.getInstance().getTimes(this.activity) + 1L) % 10L == 0L)) {
      score *= 3.0D;
    }
    ScoreModel.getInstance().addScore(this.activity, this.integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, scoreBean ->
    {
      ScoreManager.getInstance().addTimes(this.activity);
      // Views left until the next multiple of ten. A count of 13 leaves 7, and a count of 20
      // leaves 10, not 0.
      long remaining = 10L - ScoreManager.getInstance().getTimes(this.activity) % 10L;
      String tip;
      // When Constant.IS_SKIN is set, the dialog gets an empty hint instead of the remaining
      // count.
      if (!Constant.IS_SKIN) {
        tip = String.format("再观看%d次将获得<font color=\"##6E6F8F\">“超暴击”</font>金币", new Object[] { Long.valueOf(remaining) });
      } else {
        tip = "";
      }
      DialogUtil.showDoubleKillDialog(this.activity.getSupportFragmentManager(), scoreBean.getRewardScore(), tip, new DoubleKillListener(this, this.activity, scoreBean));
    });
  }
}
