// Stand-in for Alibaba's utdid (the device id SDK Umeng ships), written from the app's callers: no utdid here, so the
// caller (UuidHelper) falls back to its other sources.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {

    /**
     * Always empty in this stub, unlike utdid's device id.
     */
    public static String getUtdid(Context context) {
        return "";
    }
}
