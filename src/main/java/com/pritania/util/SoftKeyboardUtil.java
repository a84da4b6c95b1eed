/*
 * Hides the soft keyboard for an activity. It falls back to the decor view, so the call still has
 * a view when nothing has focus.
 */
package com.pritania.util;

import android.app.Activity;
import android.view.View;

public class SoftKeyboardUtil {

    /**
     * 隐藏软键盘（以当前获得焦点的控件为准，没有时用 decorView）
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        Util.hintKeyBoards(view);
    }
}
