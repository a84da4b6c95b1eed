// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// the banner view. A load always fills: loaded, then shown (posted on the main looper); the view stays empty.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATBannerView extends FrameLayout {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String placementId;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * TopOn's own loadAd requests an ad over the network and may report onBannerFailed instead.
     */
    public void loadAd() {
        ATAdInfo adInfo = new ATAdInfo(placementId);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onBannerLoaded();
                listener.onBannerShow(adInfo);
            }
        });
    }
}
