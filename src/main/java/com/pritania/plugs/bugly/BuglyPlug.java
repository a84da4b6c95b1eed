/*
 * Lazily creates one shared instance that sets up Bugly crash reporting. init() builds a
 * UserStrategy with the app channel and the Android ID as device ID, then starts Bugly with the
 * application context and the ID from ConfigManager.
 */
package com.pritania.plugs.bugly;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.config.ConfigManager;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.UuidHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyPlug {
    private static volatile BuglyPlug _instance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock make
     * concurrent first calls create just one instance.
     */
    public static BuglyPlug getInstance() {
        if (_instance == null) {
            synchronized (BuglyPlug.class) {
                if (_instance == null) _instance = new BuglyPlug();
            }
        }
        return _instance;
    }

    public void init(Context context) {
        String channel = ChannelHelper.getChannel(context);
        // A non-empty sub-channel is joined with an underscore, so channel "a" and sub-channel "b"
        // report as "a_b".
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            channel = channel + "_" + ChannelHelper.getSubChannel(context);
        }
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        userStrategy.setAppChannel(channel);//设置渠道
        userStrategy.setDeviceID(UuidHelper.getAndroidId(context));//设备ID
        Bugly.init(context.getApplicationContext(), ConfigManager.getInstance().getBUGLY_ID(), true, userStrategy);
    }
}
