// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// SDK set-up. No network and no ad servers: the ad formats of this stand-in always fill (see ATRewardVideoAd).
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public class ATSDK {

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    /**
     * Does nothing here, while TopOn's init sets up the SDK with that app id and key.
     */
    public static void init(Context context, String appId, String appKey) {
    }

    /**
     * Test-mode device information is only given by the real SDK, so the callback is not called.
     */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
    }

    /**
     * Targeting for the waterfall; the stand-in's ads are the same for everyone.
     */
    public static void initCustomMap(Map<String, Object> customMap) {
    }
}
