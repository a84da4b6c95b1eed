/*
 * Runs work on the main thread. A call made from the main thread runs synchronously, while a call
 * from elsewhere returns before the runnable runs.
 */
package com.pritania.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行：已在主线程时直接执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
