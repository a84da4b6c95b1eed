/*
 * Reads the width from system resources, so no context is needed.
 */
package com.pritania.util;

import android.content.res.Resources;

public class ScreenUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
