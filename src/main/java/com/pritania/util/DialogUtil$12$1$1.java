package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DialogUtil$12$1$1
  extends RewardVideoAdCallBackImpls
{
  final DialogUtil$12$1 this$1;

  DialogUtil$12$1$1(DialogUtil$12$1 outer)
  {
    super();
    this.this$1 = outer;
  }
  
  public void onReward()
  {
    ScoreManager.getInstance().addTimes(this.this$1.val$activity);
    double score;
    if ((ScoreManager.getInstance().getTimes(this.this$1.val$activity) > 0L) && (ScoreManager.getInstance().getTimes(this.this$1.val$activity) % 10L == 0L)) {
      score = this.this$1.val$scoreBean.getRewardScore() * 2.0D * 3.0D;
    } else {
      score = this.this$1.val$scoreBean.getRewardScore() * 2.0D;
    }
    new ScoreModel().addScore(this.this$1.val$activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, scoreBean ->
        DialogUtil.showLoopDialog(this.this$1.val$activity, this.this$1.val$activity.getSupportFragmentManager(), scoreBean.getRewardScore()));
  }
}
