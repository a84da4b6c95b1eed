/*
 * Handles the reward of a looping ad. It credits a random score, tripled when the ScoreManager
 * times counter is one short of a multiple of 10. It then shows a double dialog whose confirm
 * plays ad 17 and credits twice that result under ID_ADD_SCORE_4. The counter advances after the
 * first credit and again when the second ad rewards, and all context comes from the
 * LoopTipListener fields.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class LoopRewardAdCallback extends RewardVideoAdCallBackImpls {

    final LoopTipListener listener;

    LoopRewardAdCallback(LoopTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReward() {
        double score = ScoreManager.getInstance().addRandomScore(listener.activity);
        // Read before this round is counted, so times 9, 19, 29 triple the score; a draw of 12.5
        // becomes 37.5.
        if (ScoreManager.getInstance().getTimes(listener.activity) > 0 && (ScoreManager.getInstance().getTimes(listener.activity) + 1) % 10 == 0) {//连续看第十次, 三倍
            score = score * 3;
        }
        ScoreModel.getInstance().addScore(listener.activity, listener.integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, b -> {
            ScoreManager.getInstance().addTimes(listener.activity);
            // The remainder after the increment drives the hint; with times at 4, the text asks
            // for 10 - 4 = 6 more views, and it is left empty when Constant.IS_SKIN is set.
            long overTimes = ScoreManager.getInstance().getTimes(listener.activity) % 10;
            String text = Constant.IS_SKIN ? "" : String.format("再观看%d次将获得<font color=\"##6E6F8F\">“超暴击”</font>金币", 10 - overTimes);
            DialogUtil.showDoubleKillDialog(listener.activity.getSupportFragmentManager(), b.getRewardScore(), text, new ScoreChangeTipDialog.Listener() {
                @Override
                public void onConfirm() {
                    //播发广告
                    MediaPlayerUtil.showRewardVideoAd(listener.activity, 17, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // This ad adds its own step before the check, so the extra multiplier
                            // fires when the new count is a multiple of 10.
                            ScoreManager.getInstance().addTimes(listener.activity);
                            double tempScore;
                            if (ScoreManager.getInstance().getTimes(listener.activity) > 0 && ScoreManager.getInstance().getTimes(listener.activity) % 10 == 0) {
                                // A first reward of 50 credits 300 on a multiple of 10 and 100
                                // otherwise.
                                tempScore = b.getRewardScore() * 2 * 3;
                            } else {
                                tempScore = b.getRewardScore() * 2;
                            }
                            //获取积分
                            new ScoreModel().addScore(listener.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(tempScore), ScoreModel.TYPE_SCORE_1, b1 -> {
                                //获取积分成功后，显示积分弹窗
                                DialogUtil.showLoopDialog(listener.activity, listener.activity.getSupportFragmentManager(), b1.getRewardScore());

                            });
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }

    @Override
    public void onAdComplete() {

    }
}
