/*
 * Posts a CoinChangeEvent on the event bus. With needVerify it posts only when the stored score is
 * at least 4500; without it, it always posts.
 */
package com.pritania.util;

import com.pritania.event.CoinChangeEvent;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;

public class ProductRefreshHelper {
    public static void refresh(boolean needVerify) {
        if (needVerify) {
            if (SpScore.getScore() >= 4500) {
                EventBusHelper.post(new CoinChangeEvent());
            }
        } else {
            EventBusHelper.post(new CoinChangeEvent());
        }
    }
}
