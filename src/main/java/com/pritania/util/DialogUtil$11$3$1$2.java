package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.ScoreBean;
import com.pritania.plugs.CommonCallBack;

class DialogUtil$11$3$1$2
  implements CommonCallBack<HighPriceBean>
{
  final DialogUtil$11$3$1 this$2;
  final BaseActivity val$activity;
  final ScoreBean val$scoreBean;

  DialogUtil$11$3$1$2(DialogUtil$11$3$1 outer, BaseActivity activity, ScoreBean scoreBean)
  {
    this.this$2 = outer;
    this.val$activity = activity;
    this.val$scoreBean = scoreBean;
  }
  
  public void onCallBack(HighPriceBean highPriceBean)
  {
    DialogUtil.showCritical30PrizeDialog(this.val$activity, highPriceBean.getProduct(), this.val$scoreBean, new DialogUtil$11$3$1$2$1(this));
  }
  
  public void onError() {}
}
