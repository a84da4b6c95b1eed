// Stand-in for the Tencent TBS / X5 WebView SDK (com.tencent.tbs:tbssdk), written from the app's callers: no X5
// core is loaded; the X5 WebView is the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the system WebView, unlike TBS's, which is a FrameLayout.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Would give this process's X5 core its own data directory. With no X5 core it does nothing, and the
     * system WebView's own suffix is left alone (setting it twice, or after a WebView exists, throws).
     */
    public static void setDataDirectorySuffix(String suffix) {
    }
}
