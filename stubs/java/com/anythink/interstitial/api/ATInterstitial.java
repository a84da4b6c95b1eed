// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// interstitials. Loads always fill at once (the "loaded" callback is posted on the main looper); showing displays
// nothing but calls the listener as a seen ad would: shown, then closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ATInterstitial {

    /** Placements with a cached ad (the cache is per placement, shared with ATInterstitialAutoAd). */
    static final Set<String> READY = ConcurrentHashMap.newKeySet();
    /** Placements whose ad is on screen: a show asked for meanwhile is ignored. */
    static final Set<String> SHOWING = ConcurrentHashMap.newKeySet();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Records nothing here, while TopOn counts the entry into that scenario in its statistics.
     */
    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the placement ready with no request. TopOn's load goes to the network and may report a
     * load failure instead.
     */
    public void load() {
        READY.add(placementId);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return READY.contains(placementId);
    }

    public void show(Activity activity) {
        show(activity, "");
    }

    public void show(Activity activity, String scenarioId) {
        if (!take(placementId)) {
            return;
        }
        ATAdInfo adInfo = new ATAdInfo(placementId);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdShow(adInfo);
            }
            MAIN.post(() -> {
                SHOWING.remove(placementId);
                if (listener != null) {
                    listener.onInterstitialAdClose(adInfo);
                }
            });
        });
    }

    /** Takes the cached ad of a placement for showing; false when there is none or one is on screen. */
    static boolean take(String placementId) {
        if (SHOWING.contains(placementId) || !READY.remove(placementId)) {
            return false;
        }
        SHOWING.add(placementId);
        return true;
    }

    static ATAdStatusInfo statusOf(String placementId) {
        boolean ready = READY.contains(placementId);
        return new ATAdStatusInfo(ready, ready ? new ATAdInfo(placementId) : null);
    }
}
