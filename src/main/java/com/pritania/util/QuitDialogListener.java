/*
 * Drives the reward offered by a QuitDialog on MainActivity. Confirming plays ad 20, and its
 * reward either credits a random score with an optional doubling ad or, once the score reaches
 * 8500, grants active points instead. Cancelling hands control back through the SimpleListener
 * supplied by the caller.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.SimpleListener;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.active.SpActive;

class QuitDialogListener implements QuitDialog.Listener {

    final MainActivity mActivity;
    /**
     * Invoked only from onCancel; confirming never calls it.
     */
    final SimpleListener listener;

    QuitDialogListener(MainActivity activity, SimpleListener listener) {
        this.mActivity = activity;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(mActivity, 20, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // A score below 8500 earns coins; at 8500 or more, the else branch grants active
                // points instead.
                if (ScoreManager.getInstance().getScore() < 8500) {//区间未超过最大值
                    double score = ScoreManager.getInstance().addRandomScore(mActivity);
                    ScoreModel.getInstance().addScore(mActivity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, b -> DialogUtil.showDoubleKillDialog(mActivity.getSupportFragmentManager(), b.getRewardScore(), false, new ScoreChangeTipDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            MediaPlayerUtil.showRewardVideoAd(mActivity, 17, new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward() {
                                    // The doubling credits twice the first reward, so 30 becomes
                                    // 60, then shows the loop dialog with the false flag.
                                    ScoreModel.getInstance().addScore(mActivity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(b.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, c -> DialogUtil.showLoopDialog(mActivity, c.getRewardScore(), false));
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    }));
                } else {//超过
                    int value;
                    int active = SpActive.getActive();
                    // The grant shrinks as activity rises: active 120 fails the 150 test, passes
                    // 100 and grants 4, while anything below 10 grants 10.
                    if (active >= 150) {
                        value = 3;
                    } else if (active >= 100) {
                        value = 4;
                    } else if (active >= 50) {
                        value = 5;
                    } else if (active >= 10) {
                        value = 8;
                    } else {
                        value = 10;
                    }
                    // value is assigned exactly once, so the lambda can capture it; the same
                    // number is shown in the dialog once the request calls back.
                    ActiveModel.getInstance().addActiveCheckLogin(mActivity, ActiveModel.TYPE_ACTIVE_DETAINMENT, value, true, b -> DialogUtil.showActiveLoopDialog(mActivity, value));
                }
            }
        });
    }

    @Override
    public void onCancel() {
        // Declining the ad forwards to the caller's listener, with no score or active change.
        listener.onListen();
    }
}
