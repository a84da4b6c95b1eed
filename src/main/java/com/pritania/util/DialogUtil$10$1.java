package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DialogUtil$10$1
  extends RewardVideoAdCallBackImpls
{
  final DialogUtil$10 this$0;

  DialogUtil$10$1(DialogUtil$10 outer)
  {
    super();
    this.this$0 = outer;
  }
  
  public void onReward()
  {
    ScoreManager.getInstance().addCriticalTimes(this.this$0.val$activity);
    double score = ScoreManager.getInstance().addRandomScore(this.this$0.val$activity);
    ScoreModel.getInstance().addScore(this.this$0.val$activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, this.this$0.val$isWall, scoreBean ->
    {
      // Within every 30 critical hits: a prize record at 10, a high-price product at 30
      if (ScoreManager.getInstance().getCriticalTimes(this.this$0.val$activity) % 30L == 10L)
      {
        if (ScoreManager.getInstance().getHitRecordBean(this.this$0.val$activity) == null)
        {
          ScoreModel.getInstance().addHitRecord(this.this$0.val$activity, this.this$0.val$integralActivityId, new DialogUtil$10$1$1(this, this.this$0.val$activity, scoreBean));
          return;
        }
        DialogUtil.showCriticalLoopNewDialog(this.this$0.val$activity, scoreBean, this.this$0.val$integralActivityId, "继续获得", this.this$0.val$isWall);
        return;
      }
      if (ScoreManager.getInstance().getCriticalTimes(this.this$0.val$activity) % 30L == 20L)
      {
        DialogUtil.showCriticalLoopNewDialog(this.this$0.val$activity, scoreBean, this.this$0.val$integralActivityId, "继续获得", this.this$0.val$isWall);
        return;
      }
      if (ScoreManager.getInstance().getCriticalTimes(this.this$0.val$activity) % 30L == 0L)
      {
        RankingModel.getInstance().getHighPriceProduct(this.this$0.val$integralActivityId, new DialogUtil$10$1$2(this, this.this$0.val$activity, scoreBean));
        return;
      }
      DialogUtil.showCriticalLoopNewDialog(this.this$0.val$activity, scoreBean, this.this$0.val$integralActivityId, "继续获得", this.this$0.val$isWall);
    });
  }
}
