/*
 * Receives the AnyThink SDK's auto-load callbacks for rewarded video placements and only writes
 * each result, with the placement id, to KLog at error level.
 */
package com.sw.advertisement.topon.listener;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.lanrotro.log.KLog;

// 自动加载激励视频监听: the SDK reloads by itself, so loads are only logged
public class AutoRewardLoadListener implements ATRewardVideoAutoLoadListener {

    @Override
    public void onRewardVideoAutoLoaded(String placementId) {
        KLog.e("fuck==onRewardVideoAutoLoaded==" + placementId);
    }

    @Override
    public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
        // A failure also logs the SDK's full error info after the placement id.
        KLog.e("fuck==onRewardVideoAutoLoadFail==" + placementId + "==" + adError.getFullErrorInfo());
    }
}
