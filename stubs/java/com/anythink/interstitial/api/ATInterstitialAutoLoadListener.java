// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// what ATInterstitialAutoAd tells of its loads.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {

    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
