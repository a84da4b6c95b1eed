package com.pritania.util;

import android.app.Activity;
import android.content.Intent;

import com.pritania.activity.ShareActivity;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.event.base.EventBusHelper;

class DialogUtil$10$1$1
  implements CommonCallBack<GetHitBean>
{
  final DialogUtil$10$1 this$1;
  final Activity val$activity;
  final ScoreBean val$scoreBean;

  DialogUtil$10$1$1(DialogUtil$10$1 outer, Activity activity, ScoreBean scoreBean)
  {
    this.this$1 = outer;
    this.val$activity = activity;
    this.val$scoreBean = scoreBean;
  }
  
  public void onCallBack(GetHitBean hitBean)
  {
    if (hitBean != null)
    {
      EventBusHelper.post(new RefreshFlowEvent());
      Activity activity = this.val$activity;
      DialogUtil.showCriticalPrizeNewDialog(activity, hitBean, this.val$scoreBean, index ->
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
