/*
 * Plays short sound effects and shows rewarded video ads while managing the background music
 * around them. playMusic creates a separate player for each call when music is on and frees it
 * when playback ends. showRewardVideoAd stops BgmService before the ad, forwards each ad event to
 * the caller's callbacks, and restarts the music after a reward or an error when music is enabled.
 * A reward also raises the draw-card counter and, when risk strategy 4 is on, runs a risk check
 * that opens EmulatorActivity on a danger result.
 */
package com.pritania.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.lanrotro.log.KLog;
import com.pritania.BaseActivity;
import com.pritania.activity.EmulatorActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.music.SpMusic;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.service.BgmService;
import com.pritania.util.risk.RiskStrategyHelper;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.risk.api.RiskApi;
import com.sw.risk.api.callback.RiskCallBack;

public class MediaPlayerUtil {
    public static void playMusic(Context context, int rawId) {
        if (SpMusic.isOpenMusic()) {
            // MediaPlayer.create returns null when the resource cannot be prepared, so the check
            // skips the sound instead of crashing; overlapping calls play overlapping sounds.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, rawId);
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // Releasing on completion frees the native player, so each finished sound gives
                // back its resources.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (null != mediaPlayer) {
                            mediaPlayer.release();
                        }
                    }
                });
            }
        }
    }

    public static void showRewardVideoAd(Context context, int position, RewardVideoAdCallBackImpls callBackImpls) {
        // Music stops first so it does not play over the ad's audio.
        context.stopService(new Intent(context, BgmService.class));
        // The cast requires context to be a BaseActivity; any other Context throws
        // ClassCastException.
        AdManage.getInstance().showRewardVideoAd((BaseActivity) context, position, new RewardVideoAdCallBack() {
            @Override
            public void onAdComplete() {
                callBackImpls.onAdComplete();
            }

            @Override
            public void onReward() {
                // The counter rises before the caller's onReward runs, so the caller already sees
                // the new count.
                SpCardCompose.addDrawCardShowTimes();
                callBackImpls.onReward();

                // Music restarts only here and in onError; onAdComplete just forwards, so an ad
                // that ends without a reward or an error leaves the music stopped.
                if (SpMusic.isOpenMusic()) {
                    Intent intent = new Intent(context, BgmService.class);
                    intent.setAction("com.jack..action.ACTION_MUSIC_PLAY");
                    context.startService(intent);
                }

                if (RiskStrategyHelper.openStrategy(4)) {
                    RiskApi.reward(new RiskCallBack() {
                        @Override
                        public void onCall(int riskLevel) {
                            // A danger result logs the risk score and opens EmulatorActivity from
                            // the same context.
                            if(RiskApi.isDanger()){
                                KLog.e("sw_risk", "risk danger limit. score:" + RiskApi.getScore());
                                context.startActivity(new Intent(context, EmulatorActivity.class));
                            }
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                }
            }

            @Override
            public void onAdShow(RewardInfoBean rewardInfoBean) {
                callBackImpls.onAdShow(rewardInfoBean);
            }

            @Override
            public void onAdClicked() {
                callBackImpls.onAdClicked();
            }

            @Override
            public void onError(String msg) {
                callBackImpls.onError(msg);

                if (SpMusic.isOpenMusic()) {
                    Intent intent = new Intent(context, BgmService.class);
                    intent.setAction("com.jack..action.ACTION_MUSIC_PLAY");
                    context.startService(intent);
                }
            }
        });
    }
}
