package com.pritania.util;

import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class DialogUtil$2$1
  extends RewardVideoAdCallBackImpls
{
  final DialogUtil$2 this$0;

  DialogUtil$2$1(DialogUtil$2 outer)
  {
    super();
    this.this$0 = outer;
  }
  
  public void onReward()
  {
    this.this$0.val$callBack.call(Boolean.valueOf(true));
  }
}
