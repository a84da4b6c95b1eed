// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// the events of a shown ATInterstitialAutoAd.
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public abstract class ATInterstitialAutoEventListener {

    public abstract void onInterstitialAdClicked(ATAdInfo atAdInfo);

    public abstract void onInterstitialAdShow(ATAdInfo atAdInfo);

    public abstract void onInterstitialAdClose(ATAdInfo atAdInfo);

    public abstract void onInterstitialAdVideoStart(ATAdInfo atAdInfo);

    public abstract void onInterstitialAdVideoEnd(ATAdInfo atAdInfo);

    public abstract void onInterstitialAdVideoError(AdError adError);
}
