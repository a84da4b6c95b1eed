/*
 * Shows short toasts using only the application context, so no activity is held by the static
 * fields.
 */
package com.pritania.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示；先在 Application 里 initContext
 */
public class ToastUtil {

    private static Context sContext;
    private static Toast sToast;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 共用一个 Toast：连续调用时新文字替换旧的，不排队
     */
    public static void show(String msg) {
        if (sToast == null) {
            // Created on the first show and reused afterwards through setText.
            sToast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();
    }

    /**
     * 每次新建一个 Toast
     */
    public static void shows(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
