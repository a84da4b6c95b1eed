// Stand-in for ByteDance's HumeSDK (shipped only as the vendor's AAR), written from the app's callers: it reads the
// sub-channel the vendor writes into a released APK; this build writes none, so there is none to read.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
