package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.Constant;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.Product;

class DialogUtil$10$1$2$1
  implements Critical30PrizeDialog.Listener
{
  final DialogUtil$10$1$2 this$2;

  DialogUtil$10$1$2$1(DialogUtil$10$1$2 outer)
  {
    this.this$2 = outer;
  }
  
  public void onConfirm(Product product)
  {
    if (Constant.IS_SKIN)
    {
      SkinExchangeInfoActivity.start(this.this$2.val$activity, 5, product, false, "");
      return;
    }
    EntityExchangeInfoActivity.start(this.this$2.val$activity, 5, product, false, "");
  }
}
