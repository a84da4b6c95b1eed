/*
 * Sends a confirmed 30-prize product to the skin or entity exchange-info screen, chosen by
 * Constant.IS_SKIN, using the activity that CriticalHighPriceCallBack holds.
 */
package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.Constant;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.Product;

class CriticalPrizeListener
  implements Critical30PrizeDialog.Listener
{
  final CriticalHighPriceCallBack outer;

  CriticalPrizeListener(CriticalHighPriceCallBack outer)
  {
    this.outer = outer;
  }
  
  public void onConfirm(Product product)
  {
    // Both branches pass the same arguments; only the target screen differs.
    if (Constant.IS_SKIN)
    {
      SkinExchangeInfoActivity.start(this.outer.activity, 5, product, false, "");
      return;
    }
    EntityExchangeInfoActivity.start(this.outer.activity, 5, product, false, "");
  }
}
