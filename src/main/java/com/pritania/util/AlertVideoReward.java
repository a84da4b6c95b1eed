/*
 * Passes a granted reward on to the listener's callBack as true; no other video outcome is
 * reported.
 */
package com.pritania.util;

import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class AlertVideoReward
  extends RewardVideoAdCallBackImpls
{
  final AlertVideoListener outer;

  AlertVideoReward(AlertVideoListener outer)
  {
    super();
    this.outer = outer;
  }
  
  public void onReward()
  {
    this.outer.callBack.call(Boolean.valueOf(true));
  }
}
