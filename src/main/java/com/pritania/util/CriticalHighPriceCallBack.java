/*
 * Shows the 30-prize dialog for the high-price product fetched when CriticalVideoReward's count
 * reaches a multiple of 30, and hands confirmation to CriticalPrizeListener. onError ends the
 * chain without showing a dialog.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.ScoreBean;
import com.pritania.plugs.CommonCallBack;

class CriticalHighPriceCallBack
  implements CommonCallBack<HighPriceBean>
{
  final CriticalVideoReward outer;
  final BaseActivity activity;
  final ScoreBean scoreBean;

  CriticalHighPriceCallBack(CriticalVideoReward outer, BaseActivity activity, ScoreBean scoreBean)
  {
    this.outer = outer;
    this.activity = activity;
    this.scoreBean = scoreBean;
  }
  
  public void onCallBack(HighPriceBean highPriceBean)
  {
    DialogUtil.showCritical30PrizeDialog(this.activity, highPriceBean.getProduct(), this.scoreBean, new CriticalPrizeListener(this));
  }
  
  public void onError() {}
}
