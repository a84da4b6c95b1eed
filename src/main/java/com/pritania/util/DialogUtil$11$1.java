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

class DialogUtil$11$1
  implements CommonCallBack<GetHitBean>
{
  final DialogUtil$11 this$0;
  final BaseActivity val$activity;
  final ScoreBean val$scoreBean;

  DialogUtil$11$1(DialogUtil$11 outer, BaseActivity activity, ScoreBean scoreBean)
  {
    this.this$0 = outer;
    this.val$activity = activity;
    this.val$scoreBean = scoreBean;
  }
  
  public void onCallBack(GetHitBean hitBean)
  {
    if (hitBean != null)
    {
      EventBusHelper.post(new RefreshFlowEvent());
      BaseActivity activity = this.val$activity;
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
