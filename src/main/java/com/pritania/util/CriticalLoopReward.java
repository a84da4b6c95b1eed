/*
 * Once the loop video grants its reward, raises the critical counter first, takes a random score
 * from ScoreManager and sends it to the score model. The score callback then chooses the next
 * dialog from the counter. Unlike CriticalDoubleReward, the count rises before the request, so it
 * goes up even when the score request never answers.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class CriticalLoopReward
  extends RewardVideoAdCallBackImpls
{
  final CriticalLoopListener outer;

  CriticalLoopReward(CriticalLoopListener outer)
  {
    super();
    this.outer = outer;
  }
  
  public void onReward()
  {
    // Incremented before the request so that the remainder checks in the callback see this hit.
    // Example: after the 40th hit the count is 40, 40 % 30 = 10, so a hit record may be requested.
    ScoreManager.getInstance().addCriticalTimes(this.outer.activity);
    double score = ScoreManager.getInstance().addRandomScore(this.outer.activity);
    ScoreModel.getInstance().addScore(this.outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, this.outer.isWall, scoreBean ->
    {
      // Within every 30 critical hits: a prize record at 10, a high-price product at 30
      if (ScoreManager.getInstance().getCriticalTimes(this.outer.activity) % 30L == 10L)
      {
        // When a hit record is already stored, the request is skipped and the loop dialog reopens.
        if (ScoreManager.getInstance().getHitRecordBean(this.outer.activity) == null)
        {
          ScoreModel.getInstance().addHitRecord(this.outer.activity, this.outer.integralActivityId, new CriticalLoopHitRecordCallBack(this, this.outer.activity, scoreBean));
          return;
        }
        DialogUtil.showCriticalLoopNewDialog(this.outer.activity, scoreBean, this.outer.integralActivityId, "继续获得", this.outer.isWall);
        return;
      }
      // A remainder of 20 has no special reward here; it shows the same loop dialog as the default
      // branch.
      if (ScoreManager.getInstance().getCriticalTimes(this.outer.activity) % 30L == 20L)
      {
        DialogUtil.showCriticalLoopNewDialog(this.outer.activity, scoreBean, this.outer.integralActivityId, "继续获得", this.outer.isWall);
        return;
      }
      // Counts 30, 60 and so on fetch the high-price product instead of reopening the loop dialog.
      if (ScoreManager.getInstance().getCriticalTimes(this.outer.activity) % 30L == 0L)
      {
        RankingModel.getInstance().getHighPriceProduct(this.outer.integralActivityId, new CriticalLoopHighPriceCallBack(this, this.outer.activity, scoreBean));
        return;
      }
      DialogUtil.showCriticalLoopNewDialog(this.outer.activity, scoreBean, this.outer.integralActivityId, "继续获得", this.outer.isWall);
    });
  }
}
