/*
 * Handles the hit record that CriticalVideoReward requests at the tenth critical of a cycle. A
 * non-null record posts a RefreshFlowEvent and opens the critical prize dialog. The dialog's index
 * then decides the next screen: any index below 3 goes to sharing, and 3 or more goes to the
 * zero-bidding claim screen for this hit, tagged "critical".
 */
package com.pritania.util;

import android.content.Intent;

import com.pritania.BaseActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.event.base.EventBusHelper;

class CriticalHitRecordCallBack
  implements CommonCallBack<GetHitBean>
{
  final CriticalVideoReward outer;
  final BaseActivity activity;
  final ScoreBean scoreBean;

  CriticalHitRecordCallBack(CriticalVideoReward outer, BaseActivity activity, ScoreBean scoreBean)
  {
    this.outer = outer;
    this.activity = activity;
    this.scoreBean = scoreBean;
  }
  
  public void onCallBack(GetHitBean hitBean)
  {
    // A null record or an error ends the chain without showing a dialog.
    if (hitBean != null)
    {
      EventBusHelper.post(new RefreshFlowEvent());
      DialogUtil.showCriticalPrizeNewDialog(activity, hitBean, this.scoreBean, index ->
      {
        if (index < 3)
        {
          activity.startActivity(new Intent(activity, ShareActivity.class));
          return;
        }
        ZeroBiddingReceiveActivity.start(activity, hitBean.getId(), hitBean.getName(), hitBean.getImg(), hitBean.getTypeId(), "critical");
      });
    }
  }
  
  public void onError() {}
}
