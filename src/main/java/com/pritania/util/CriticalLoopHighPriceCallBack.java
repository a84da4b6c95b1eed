/*
 * Shows the 30-prize dialog for the high-price product that CriticalLoopReward fetches at each
 * multiple of 30, and routes confirmation through CriticalLoopPrizeListener. An error leaves the
 * user without a dialog.
 */
package com.pritania.util;

import android.app.Activity;

import com.pritania.entity.HighPriceBean;
import com.pritania.entity.ScoreBean;
import com.pritania.plugs.CommonCallBack;

class CriticalLoopHighPriceCallBack
  implements CommonCallBack<HighPriceBean>
{
  final CriticalLoopReward outer;
  final Activity activity;
  final ScoreBean scoreBean;

  CriticalLoopHighPriceCallBack(CriticalLoopReward outer, Activity activity, ScoreBean scoreBean)
  {
    this.outer = outer;
    this.activity = activity;
    this.scoreBean = scoreBean;
  }
  
  public void onCallBack(HighPriceBean highPriceBean)
  {
    DialogUtil.showCritical30PrizeDialog(this.activity, highPriceBean.getProduct(), this.scoreBean, new CriticalLoopPrizeListener(this));
  }
  
  public void onError() {}
}
