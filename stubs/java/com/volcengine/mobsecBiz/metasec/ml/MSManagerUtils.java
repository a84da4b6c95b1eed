// Stand-in for the Volcengine MetaSec risk-control SDK (vendor-distributed, not in the registry), written from the
// app's callers: set-up, and the manager of an app id.
package com.volcengine.mobsecBiz.metasec.ml;

import android.app.Application;

public class MSManagerUtils {

    private static final MSManager MANAGER = new MSManager();

    public static void init(Application application, MSConfig config) {
    }

    public static MSManager get(String appId) {
        return MANAGER;
    }
}
