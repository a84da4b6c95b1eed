/*
 * Gives one shared instance, created lazily on the first getInstance call. init takes the
 * application and an app id, but its body is empty, so calling it has no effect.
 */
package com.sw.basiclib.analysis.tt_active;

import android.app.Application;

/**
 * Sets up ByteDance's Rangers AppLog (Toutiao activation tracking) for the channels that have an AppLog app id.
 * The AppLog SDK is not part of this build, so there is nothing to start: no channel is tracked by it.
 */
public class RangersAppLogHelper {

    /**
     * volatile, so that under the double-checked locking a thread that sees a non-null field also
     * sees a fully constructed object.
     */
    private static volatile RangersAppLogHelper _instance;

    public static RangersAppLogHelper getInstance() {
        if (_instance == null) {
            synchronized (RangersAppLogHelper.class) {
                // Checked again inside the lock so that two racing threads never both construct an
                // instance.
                if (_instance == null) {
                    _instance = new RangersAppLogHelper();
                }
            }
        }
        return _instance;
    }

    private RangersAppLogHelper() {
    }

    public void init(Application application, String appLogAppId) {
    }
}
