// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// rewarded video that the SDK keeps loaded for the placements given to init: after init and after each show the
// placement is filled again, and the load listener hears of it. Shows play as ATRewardVideoAd's do.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.anythink.rewardvideo.api.ATRewardVideoAd.MAIN;
import static com.anythink.rewardvideo.api.ATRewardVideoAd.READY;
import static com.anythink.rewardvideo.api.ATRewardVideoAd.SHOWING;

public class ATRewardVideoAutoAd {

    private static final Map<String, ATRewardVideoAutoLoadListener> AUTO = new ConcurrentHashMap<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        for (String placementId : placementIds) {
            AUTO.put(placementId, listener);
            fill(placementId);
        }
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
    }

    public static boolean isAdReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void show(Activity activity, String placementId, String scenarioId, ATRewardVideoAutoEventListener listener) {
        if (!ATRewardVideoAd.take(placementId)) {
            return;
        }
        ATAdInfo adInfo = new ATAdInfo(placementId);
        MAIN.post(() -> {
            listener.onRewardedVideoAdPlayStart(adInfo);
            MAIN.post(() -> {
                SHOWING.remove(placementId);
                listener.onReward(adInfo);
                listener.onRewardedVideoAdPlayEnd(adInfo);
                listener.onRewardedVideoAdClosed(adInfo);
                if (AUTO.containsKey(placementId)) {
                    fill(placementId);
                }
            });
        });
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return ATRewardVideoAd.statusOf(placementId);
    }

    public static List<ATAdInfo> checkValidAdCaches(String placementId) {
        return ATRewardVideoAd.cachesOf(placementId);
    }

    private static void fill(String placementId) {
        READY.add(placementId);
        MAIN.post(() -> AUTO.get(placementId).onRewardVideoAutoLoaded(placementId));
    }
}
