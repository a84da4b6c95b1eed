// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// interstitials that the SDK keeps loaded for the placements given to init: after init and after each show the
// placement is filled again, and the load listener hears of it. Shows run as ATInterstitial's do.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.anythink.interstitial.api.ATInterstitial.MAIN;
import static com.anythink.interstitial.api.ATInterstitial.READY;
import static com.anythink.interstitial.api.ATInterstitial.SHOWING;

public class ATInterstitialAutoAd {

    private static final Map<String, ATInterstitialAutoLoadListener> AUTO = new ConcurrentHashMap<>();

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        for (String placementId : placementIds) {
            AUTO.put(placementId, listener);
            fill(placementId);
        }
    }

    /**
     * Does nothing in this stub; in the SDK it records that the user reached the ad scenario, for
     * its statistics.
     */
    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public static boolean isAdReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void show(Activity activity, String placementId, String scenarioId, ATInterstitialAutoEventListener listener) {
        if (!ATInterstitial.take(placementId)) {
            return;
        }
        ATAdInfo adInfo = new ATAdInfo(placementId);
        MAIN.post(() -> {
            listener.onInterstitialAdShow(adInfo);
            MAIN.post(() -> {
                SHOWING.remove(placementId);
                listener.onInterstitialAdClose(adInfo);
                if (AUTO.containsKey(placementId)) {
                    fill(placementId);
                }
            });
        });
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return ATInterstitial.statusOf(placementId);
    }

    private static void fill(String placementId) {
        READY.add(placementId);
        MAIN.post(() -> AUTO.get(placementId).onInterstitialAutoLoaded(placementId));
    }
}
