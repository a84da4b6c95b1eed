/*
 * Once the doubling video grants its reward, adds twice the original reward score. Inside the
 * score callback it raises the critical counter, then picks the next dialog from the counter's
 * place in a cycle of 30. Because the increment happens in the callback, the remainder it tests
 * already includes this hit.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class CriticalDoubleReward
  extends RewardVideoAdCallBackImpls
{
  final CriticalDoubleListener outer;

  CriticalDoubleReward(CriticalDoubleListener outer)
  {
    super();
    this.outer = outer;
  }
  
  public void onReward()
  {
    // Example: a reward score of 15 is sent as "30.0", since multiplying by 2.0 gives a double and
    // String.valueOf prints one decimal.
    ScoreModel.getInstance().addScore(this.outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(this.outer.scoreBean.getRewardScore() * 2.0D), ScoreModel.TYPE_SCORE_1, this.outer.isWall, scoreBean ->
    {
      ScoreManager.getInstance().addCriticalTimes(this.outer.activity);
      // Remainders: 10 fetches a hit record unless one is already stored, 0 fetches the high-price
      // product, and 20 or any other value reopens the loop dialog. Example: count 40 gives 10,
      // count 60 gives 0.
      if (ScoreManager.getInstance().getCriticalTimes(this.outer.activity) % 30L == 10L)
      {
        // When a hit record is already stored, the request is skipped and the loop dialog opens
        // instead.
        if (ScoreManager.getInstance().getHitRecordBean(this.outer.activity) == null)
        {
          ScoreModel.getInstance().addHitRecord(this.outer.activity, this.outer.integralActivityId, new CriticalDoubleHitRecordCallBack(this, this.outer.activity, scoreBean));
          return;
        }
        DialogUtil.showCriticalLoopNewDialog(this.outer.activity, scoreBean, this.outer.integralActivityId, "继续获得", this.outer.isWall);
        return;
      }
      if (ScoreManager.getInstance().getCriticalTimes(this.outer.activity) % 30L == 20L)
      {
        DialogUtil.showCriticalLoopNewDialog(this.outer.activity, scoreBean, this.outer.integralActivityId, "继续获得", this.outer.isWall);
        return;
      }
      if (ScoreManager.getInstance().getCriticalTimes(this.outer.activity) % 30L == 0L)
      {
        RankingModel.getInstance().getHighPriceProduct(this.outer.integralActivityId, new CriticalDoubleHighPriceCallBack(this, this.outer.activity, scoreBean));
        return;
      }
      DialogUtil.showCriticalLoopNewDialog(this.outer.activity, scoreBean, this.outer.integralActivityId, "继续获得", this.outer.isWall);
    });
  }
}
