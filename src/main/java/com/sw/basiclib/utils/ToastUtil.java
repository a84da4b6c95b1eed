/*
 * Shows a text message as a toast over the given activity, for the length the caller picks.
 */
package com.sw.basiclib.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToast(Activity activity, String msg, int duration) {
        // The toast is built and shown in one step and no reference to it is kept.
        Toast.makeText(activity, msg, duration).show();
    }
}
