// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// one native ad. Nothing is drawn; prepare() counts as the ad being seen (onAdImpressed, posted on the main looper).
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {

    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;

    NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * The listener is dropped in this stub, so a close-button click is never reported; the SDK
     * calls this listener on one.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    /**
     * @param selfRenderView the app's own layout for the ad, or null for the SDK's template
     */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    /**
     * @param prepareInfo which child views are clickable (null: the whole view)
     */
    public void prepare(ATNativeAdView view, Object prepareInfo) {
        ATNative.MAIN.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, adInfo);
            }
        });
    }

    public void destory() {
        eventListener = null;
    }
}
