/*
 * Keeps the app, the style and the last toast in static fields. Every public overload funnels into
 * the private show, which checks the input and then builds and shows the toast inside a runnable
 * posted to the main thread.
 */
package com.lanrotro.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrotro.toast.style.BlackToastStyle;

/**
 * App-wide toasts: callable from any thread (they are shown on the main thread), empty text is not shown, and a new
 * toast replaces the one still on screen. init must run first; setStyle gives the toasts their look.
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread called show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static BlackToastStyle sStyle;
    /**
     * Read and written only inside the posted runnables, so every access is on the main thread.
     */
    private static Toast sToast;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setStyle(BlackToastStyle style) {
        sStyle = style;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showAtCenter(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * The prompt shown when an ad starts playing: longer, and in the middle of the screen, over the ad.
     */
    public static void showWatchAd(CharSequence text) {
        show(text, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    private static void show(CharSequence text, int duration, int gravity) {
        // Before init, or for null or empty text, nothing is posted and the call is dropped.
        if (sApplication == null || TextUtils.isEmpty(text)) {
            return;
        }
        MAIN.post(() -> {
            if (sToast != null) {
                // Cancelling the previous toast first is what lets a new message replace one still
                // showing.
                sToast.cancel();
            }
            Toast toast;
            if (sStyle != null) {
                TextView view = sStyle.createView(sApplication);
                view.setText(text);
                toast = new Toast(sApplication);
                toast.setView(view);
                toast.setDuration(duration);
            } else {
                toast = Toast.makeText(sApplication, text, duration);
            }
            // Only CENTER changes the position; BOTTOM keeps the toast's default place.
            if (gravity == Gravity.CENTER) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
            sToast = toast;
        });
    }
}
