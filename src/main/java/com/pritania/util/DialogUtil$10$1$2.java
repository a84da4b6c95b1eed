package com.pritania.util;

import android.app.Activity;

import com.pritania.entity.HighPriceBean;
import com.pritania.entity.ScoreBean;
import com.pritania.plugs.CommonCallBack;

class DialogUtil$10$1$2
  implements CommonCallBack<HighPriceBean>
{
  final DialogUtil$10$1 this$1;
  final Activity val$activity;
  final ScoreBean val$scoreBean;

  DialogUtil$10$1$2(DialogUtil$10$1 outer, Activity activity, ScoreBean scoreBean)
  {
    this.this$1 = outer;
    this.val$activity = activity;
    this.val$scoreBean = scoreBean;
  }
  
  public void onCallBack(HighPriceBean highPriceBean)
  {
    DialogUtil.showCritical30PrizeDialog(this.val$activity, highPriceBean.getProduct(), this.val$scoreBean, new DialogUtil$10$1$2$1(this));
  }
  
  public void onError() {}
}
