// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// native (info-flow) ads. A request always fills at once (onNativeAdLoaded is posted on the main looper); the cached
// ad is taken with getNativeAd.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATNative {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private boolean ready;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        ready = true;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, ready ? new ATAdInfo(placementId) : null);
    }

    /**
     * The cached ad (taken out of the cache), or null when none is cached.
     */
    public NativeAd getNativeAd(String scenarioId) {
        if (!ready) {
            return null;
        }
        ready = false;
        return new NativeAd(new ATAdInfo(placementId));
    }
}
