/*
 * Rewarded-video callback for the critical-hit flow. When the video pays out, onReward draws a
 * random score, books it on the server through ScoreModel (tripled on every tenth hit) and
 * advances the critical-hit count in ScoreManager. It then opens the next dialog, chosen by that
 * count.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class CriticalVideoReward
  extends RewardVideoAdCallBackImpls
{
  /**
   * activity, integralActivityId and isWall are passed unchanged to every score call, dialog and
   * callback that onReward starts.
   */
  final BaseActivity activity;
  final String integralActivityId;
  final boolean isWall;

  CriticalVideoReward(BaseActivity activity, String integralActivityId, boolean isWall)
  {
    super();
    this.activity = activity;
    this.integralActivityId = integralActivityId;
    this.isWall = isWall;
  }
  
  public void onReward()
  {
    // score is the amount sent to the server as a string, e.g. 12.5 goes as "12.5", or as "37.5"
    // on a tripled hit.
    double score = ScoreManager.getInstance().addRandomScore(this.activity);
    // Every tenth critical hit pays triple
    if ((ScoreManager.getInstance().getCriticalTimes(this.activity) > 0L) && ((ScoreManager.getInstance().getCriticalTimes(this.activity) + 1L) % 10L == 0L))
    {
      // The count read here is the one before this hit, hence the +1: a stored count of 9, 19, 29
      // and so on takes this branch.
      ScoreModel.getInstance().addScore(this.activity, this.integralActivityId, String.valueOf(score * 3.0D), ScoreModel.TYPE_SCORE_9, this.isWall, scoreBean ->
      {
        // Inside the callback the count is read again after addCriticalTimes, so the checks below
        // include this hit: 10, 40, 70 lead to the hit record, 20, 50 to the loop dialog, and 30,
        // 60 to the high-price product; any other value opens nothing here.
        ScoreManager.getInstance().addCriticalTimes(this.activity);
        if (ScoreManager.getInstance().getCriticalTimes(this.activity) % 30L == 10L)
        {
          if (ScoreManager.getInstance().getHitRecordBean(this.activity) == null)
          {
            // With no hit record cached yet, the record is fetched first and
            // CriticalHitRecordCallBack continues with this scoreBean; the return keeps the loop
            // dialog from opening as well.
            ScoreModel.getInstance().addHitRecord(this.activity, this.integralActivityId, new CriticalHitRecordCallBack(this, this.activity, scoreBean));
            return;
          }
          DialogUtil.showCriticalLoopNewDialog(this.activity, scoreBean, this.integralActivityId, "继续获得", this.isWall);
          return;
        }
        if (ScoreManager.getInstance().getCriticalTimes(this.activity) % 30L == 20L)
        {
          DialogUtil.showCriticalLoopNewDialog(this.activity, scoreBean, this.integralActivityId, "继续获得", this.isWall);
          return;
        }
        if (ScoreManager.getInstance().getCriticalTimes(this.activity) % 30L == 0L) {
          // No dialog is opened here directly; CriticalHighPriceCallBack gets the product answer
          // together with this scoreBean.
          RankingModel.getInstance().getHighPriceProduct(this.integralActivityId, new CriticalHighPriceCallBack(this, this.activity, scoreBean));
        }
      });
      return;
    }
    ScoreModel.getInstance().addScore(this.activity, this.integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, this.isWall, scoreBean ->
    {
      // Ordinary hits advance the count too, then offer "继续翻倍" through a CriticalDoubleListener
      // bound to this hit's scoreBean.
      ScoreManager.getInstance().addCriticalTimes(this.activity);
      DialogUtil.showDoubleKillCriticalNewDialog(this.activity, scoreBean, this.integralActivityId, "继续翻倍", new CriticalDoubleListener(this, this.activity, scoreBean, this.isWall, this.integralActivityId));
    });
  }
}
