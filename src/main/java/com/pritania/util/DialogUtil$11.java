package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DialogUtil$11
  extends RewardVideoAdCallBackImpls
{
  final BaseActivity val$activity;
  final String val$integralActivityId;
  final boolean val$isWall;

  DialogUtil$11(BaseActivity activity, String integralActivityId, boolean isWall)
  {
    super();
    this.val$activity = activity;
    this.val$integralActivityId = integralActivityId;
    this.val$isWall = isWall;
  }
  
  public void onReward()
  {
    double score = ScoreManager.getInstance().addRandomScore(this.val$activity);
    // Every tenth critical hit pays triple
    if ((ScoreManager.getInstance().getCriticalTimes(this.val$activity) > 0L) && ((ScoreManager.getInstance().getCriticalTimes(this.val$activity) + 1L) % 10L == 0L))
    {
      ScoreModel.getInstance().addScore(this.val$activity, this.val$integralActivityId, String.valueOf(score * 3.0D), ScoreModel.TYPE_SCORE_9, this.val$isWall, scoreBean ->
      {
        ScoreManager.getInstance().addCriticalTimes(this.val$activity);
        if (ScoreManager.getInstance().getCriticalTimes(this.val$activity) % 30L == 10L)
        {
          if (ScoreManager.getInstance().getHitRecordBean(this.val$activity) == null)
          {
            ScoreModel.getInstance().addHitRecord(this.val$activity, this.val$integralActivityId, new DialogUtil$11$1(this, this.val$activity, scoreBean));
            return;
          }
          DialogUtil.showCriticalLoopNewDialog(this.val$activity, scoreBean, this.val$integralActivityId, "继续获得", this.val$isWall);
          return;
        }
        if (ScoreManager.getInstance().getCriticalTimes(this.val$activity) % 30L == 20L)
        {
          DialogUtil.showCriticalLoopNewDialog(this.val$activity, scoreBean, this.val$integralActivityId, "继续获得", this.val$isWall);
          return;
        }
        if (ScoreManager.getInstance().getCriticalTimes(this.val$activity) % 30L == 0L) {
          RankingModel.getInstance().getHighPriceProduct(this.val$integralActivityId, new DialogUtil$11$2(this, this.val$activity, scoreBean));
        }
      });
      return;
    }
    ScoreModel.getInstance().addScore(this.val$activity, this.val$integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, this.val$isWall, scoreBean ->
    {
      ScoreManager.getInstance().addCriticalTimes(this.val$activity);
      DialogUtil.showDoubleKillCriticalNewDialog(this.val$activity, scoreBean, this.val$integralActivityId, "继续翻倍", new DialogUtil$11$3(this, this.val$activity, scoreBean, this.val$isWall, this.val$integralActivityId));
    });
  }
}
