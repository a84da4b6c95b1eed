/*
 * Receives the AnyThink SDK's auto-load callbacks for interstitial placements and only writes each
 * result, with the placement id, to KLog at error level.
 */
package com.sw.advertisement.topon.listener;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.lanrotro.log.KLog;

// 自动加载插屏监听: the SDK reloads by itself, so loads are only logged
public class AutoInterstitialLoadListener implements ATInterstitialAutoLoadListener {

    @Override
    public void onInterstitialAutoLoaded(String placementId) {
        KLog.e("fuck==onInterstitialAutoLoaded==" + placementId);
    }

    @Override
    public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
        // A failure also logs the SDK's full error info after the placement id.
        KLog.e("fuck==onInterstitialAutoLoadFail==" + placementId + "==" + adError.getFullErrorInfo());
    }
}
