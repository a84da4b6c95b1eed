/*
 * Hands a caller's callback to RewardActivity. startRewardVideo stores the callback and then
 * launches the activity with the placement, function id and ad kind as extras, and the activity
 * reads the callback back through getRewardVideoAdCallBack. Only one callback is held, so a new
 * call replaces the previous one.
 */
package com.pritania.advertisement;

import android.content.Context;
import android.content.Intent;

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;

public class RewardApi {
    private static volatile RewardApi sInstance;
    private RewardVideoAdCallBack mRewardVideoAdCallBack;

    public RewardVideoAdCallBack getRewardVideoAdCallBack() {
        return mRewardVideoAdCallBack;
    }

    /**
     * @param context
     * @param isRewardVideoAd       true 激励视频 false 全屏插屏
     * @param placementId         广告Id
     * @param functionId          功能Id
     * @param rewardVideoAdCallBack 回调
     */
    public void startRewardVideo(Context context, boolean isRewardVideoAd, String placementId, int functionId,RewardVideoAdCallBack rewardVideoAdCallBack) {
       // Stored before the activity starts, so it is in place when the activity reads it.
       mRewardVideoAdCallBack = rewardVideoAdCallBack;
        Intent intent = new Intent(context, RewardActivity.class);
        intent.putExtra("placementId",placementId);
        intent.putExtra("functionId",functionId);
        intent.putExtra("isRewardVideoAd",isRewardVideoAd);
        context.startActivity(intent);
    }



    private RewardApi(){

    }

    /**
     * Double-checked locking on a volatile field creates the instance only once, even across
     * threads.
     */
    public static RewardApi getInstance() {
        //synchronized() 同步锁  针对整个类 防止多线程导致重复创建对象
        if (sInstance == null) {
            synchronized (RewardApi.class) {
                if (sInstance == null) sInstance = new RewardApi();
            }
        }
        return sInstance;
    }
}
