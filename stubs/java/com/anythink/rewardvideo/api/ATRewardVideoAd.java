// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// rewarded video. Loads always fill at once (the "loaded" callback is posted on the main looper); showing plays no
// video but calls the listener as a watched, rewarded ad would: play start, reward, play end, closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ATRewardVideoAd {

    /** Placements with a cached ad (the cache is per placement, shared with ATRewardVideoAutoAd). */
    static final Set<String> READY = ConcurrentHashMap.newKeySet();
    /** Placements whose ad is on screen: a show asked for meanwhile is ignored. */
    static final Set<String> SHOWING = ConcurrentHashMap.newKeySet();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Does nothing in this stub; in the SDK it records that the user reached the ad scenario, for
     * its statistics.
     */
    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void load() {
        READY.add(placementId);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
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
        // the start first, the rest in a later message: what the listener does at the start (a load) comes between
        MAIN.post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayStart(adInfo);
            }
            MAIN.post(() -> {
                SHOWING.remove(placementId);
                if (listener != null) {
                    listener.onReward(adInfo);
                    listener.onRewardedVideoAdPlayEnd(adInfo);
                    listener.onRewardedVideoAdClosed(adInfo);
                }
            });
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return statusOf(placementId);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return cachesOf(placementId);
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

    /**
     * This list holds at most one entry, because the cache here is a set of placement ids; in the
     * SDK it can hold several cached ads of one placement.
     */
    static List<ATAdInfo> cachesOf(String placementId) {
        List<ATAdInfo> caches = new ArrayList<>();
        if (READY.contains(placementId)) {
            caches.add(new ATAdInfo(placementId));
        }
        return caches;
    }
}
