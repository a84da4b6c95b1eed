package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DialogUtil$12
  extends RewardVideoAdCallBackImpls
{
  final BaseActivity val$activity;
  final String val$integralActivityId;

  DialogUtil$12(BaseActivity activity, String integralActivityId)
  {
    super();
    this.val$activity = activity;
    this.val$integralActivityId = integralActivityId;
  }
  
  public void onReward()
  {
    double score = ScoreManager.getInstance().addRandomScore(this.val$activity);
    if ((ScoreManager.getInstance().getTimes(this.val$activity) > 0L) && ((ScoreManager.getInstance().getTimes(this.val$activity) + 1L) % 10L == 0L)) {
      score *= 3.0D;
    }
    ScoreModel.getInstance().addScore(this.val$activity, this.val$integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, scoreBean ->
    {
      ScoreManager.getInstance().addTimes(this.val$activity);
      long remaining = 10L - ScoreManager.getInstance().getTimes(this.val$activity) % 10L;
      String tip;
      if (!Constant.IS_SKIN) {
        tip = String.format("再观看%d次将获得<font color=\"##6E6F8F\">“超暴击”</font>金币", new Object[] { Long.valueOf(remaining) });
      } else {
        tip = "";
      }
      DialogUtil.showDoubleKillDialog(this.val$activity.getSupportFragmentManager(), scoreBean.getRewardScore(), tip, new DialogUtil$12$1(this, this.val$activity, scoreBean));
    });
  }
}
