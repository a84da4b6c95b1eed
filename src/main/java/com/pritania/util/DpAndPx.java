/*
 * Converts dp to pixels by multiplying by the display density and adding 0.5 before truncating.
 * For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
package com.pritania.util;

import android.content.Context;
import android.content.res.Resources;

public class DpAndPx {

    /**
     * dp 转 px，四舍五入，用系统的屏幕密度
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp 转 px，四舍五入，用 context 的屏幕密度
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
