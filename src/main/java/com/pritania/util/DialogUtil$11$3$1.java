package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DialogUtil$11$3$1
  extends RewardVideoAdCallBackImpls
{
  final DialogUtil$11$3 this$1;

  DialogUtil$11$3$1(DialogUtil$11$3 outer)
  {
    super();
    this.this$1 = outer;
  }
  
  public void onReward()
  {
    ScoreModel.getInstance().addScore(this.this$1.val$activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(this.this$1.val$scoreBean.getRewardScore() * 2.0D), ScoreModel.TYPE_SCORE_1, this.this$1.val$isWall, scoreBean ->
    {
      ScoreManager.getInstance().addCriticalTimes(this.this$1.val$activity);
      if (ScoreManager.getInstance().getCriticalTimes(this.this$1.val$activity) % 30L == 10L)
      {
        if (ScoreManager.getInstance().getHitRecordBean(this.this$1.val$activity) == null)
        {
          ScoreModel.getInstance().addHitRecord(this.this$1.val$activity, this.this$1.val$integralActivityId, new DialogUtil$11$3$1$1(this, this.this$1.val$activity, scoreBean));
          return;
        }
        DialogUtil.showCriticalLoopNewDialog(this.this$1.val$activity, scoreBean, this.this$1.val$integralActivityId, "继续获得", this.this$1.val$isWall);
        return;
      }
      if (ScoreManager.getInstance().getCriticalTimes(this.this$1.val$activity) % 30L == 20L)
      {
        DialogUtil.showCriticalLoopNewDialog(this.this$1.val$activity, scoreBean, this.this$1.val$integralActivityId, "继续获得", this.this$1.val$isWall);
        return;
      }
      if (ScoreManager.getInstance().getCriticalTimes(this.this$1.val$activity) % 30L == 0L)
      {
        RankingModel.getInstance().getHighPriceProduct(this.this$1.val$integralActivityId, new DialogUtil$11$3$1$2(this, this.this$1.val$activity, scoreBean));
        return;
      }
      DialogUtil.showCriticalLoopNewDialog(this.this$1.val$activity, scoreBean, this.this$1.val$integralActivityId, "继续获得", this.this$1.val$isWall);
    });
  }
}
