// Stand-in for the Volcengine MetaSec risk-control SDK (vendor-distributed, not in the registry), written from the
// app's callers: one manager per app id.
package com.volcengine.mobsecBiz.metasec.ml;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class MSManagerUtils {

    private static final Map<String, MSManager> MANAGERS = new HashMap<>();

    public static synchronized void init(Application application, MSConfig config) {
        MANAGERS.put(config.appId, new MSManager());
    }

    /**
     * The manager of an app id; one that was never initialised answers too (with no token).
     */
    public static synchronized MSManager get(String appId) {
        MSManager manager = MANAGERS.get(appId);
        if (manager == null) {
            manager = new MSManager();
            MANAGERS.put(appId, manager);
        }
        return manager;
    }
}
