// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// splash ads. A load always fills (onAdLoaded(false) is posted on the main looper); showing puts nothing in the
// container but calls the listener as a seen splash would: shown, then dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class ATSplashAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private ATSplashAdListener listener;
    private boolean ready;

    /**
     * @param fetchAdTimeout     load timeout in ms (a stand-in load never times out)
     * @param defaultAdSourceConfig the network to ask when the SDK's own config is not there yet
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        ready = true;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo adInfo = new ATAdInfo(placementId);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdShow(adInfo);
            }
            MAIN.post(() -> {
                if (listener != null) {
                    listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo());
                }
            });
        });
    }
}
