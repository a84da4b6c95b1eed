package com.sw.basiclib.utils;

import android.content.res.Resources;

public class DpAndPx {

    /**
     * dp to whole pixels at the screen's density, rounded.
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
