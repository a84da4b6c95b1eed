/*
 * Runs the reward flow behind a critical-hit tip dialog. Confirming plays reward ad 16, and its
 * reward callback draws a random score from ScoreManager and submits it through
 * ScoreModel.addScore. A persistent critical-times counter in ScoreManager picks the path. When
 * the counter is one short of a multiple of 10, the score is tripled and a milestone dialog
 * follows. Otherwise the plain score is submitted, and a double dialog offers a second ad (17) for
 * twice the reward. The counter advances only inside the addScore callbacks, and its value modulo
 * 30 then picks a prize claim at 10, a loop dialog at 20 or a high-price product at 0.
 */
package com.pritania.util;

import android.content.Intent;

import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.LoopCriticalNewDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.event.base.EventBusHelper;

class CriticalTipListener implements SimpleTipDialog.Listener {

    /**
     * Context for ScoreManager, the ads, every dialog and every startActivity call, so it must
     * still be usable when the ad and score callbacks fire later.
     */
    final BaseActivity activity;
    /**
     * Passed to the first addScore, addHitRecord, getHighPriceProduct and the loop dialogs; the
     * doubling credit on the second ad uses ScoreModel.ID_ADD_SCORE_4 instead.
     */
    final String integralActivityId;
    /**
     * Forwarded unchanged to every addScore and showCriticalLoopNewDialog call; this class never
     * branches on it.
     */
    final boolean isWall;

    CriticalTipListener(BaseActivity activity, String integralActivityId, boolean isWall) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
        this.isWall = isWall;
    }

    @Override
    public void onConfirm() {
        //播放广告
        MediaPlayerUtil.showRewardVideoAd(activity, 16, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // The base amount is drawn once, before the branch, so only the multiplier below
                // depends on the counter.
                double score = ScoreManager.getInstance().addRandomScore(activity);
                // The counter c is read before this round is counted, so (c + 1) % 10 == 0 selects
                // c = 9, 19, 29 and so on, and c = 0 is excluded by the first test; for c = 8 the
                // check gives 9 % 10 = 9 and the round takes the double path.
                if (ScoreManager.getInstance().getCriticalTimes(activity) > 0 && (ScoreManager.getInstance().getCriticalTimes(activity) + 1) % 10 == 0) {
                    ScoreModel.getInstance().addScore(activity, integralActivityId, String.valueOf(score * 3), ScoreModel.TYPE_SCORE_9, isWall, b -> {
                        // The counter moves only once addScore calls back, so a round whose
                        // callback never runs leaves it unchanged; with a step of one, c = 19
                        // becomes 20 and the loop-dialog check below fires.
                        ScoreManager.getInstance().addCriticalTimes(activity);
                        // Each check fetches the count again, so all three see the value just
                        // written; after a triple round the count is always one more than the c
                        // tested above.
                        if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 10) {//10次检查是否领取过实物
                            // A new prize is requested through addHitRecord only when ScoreManager
                            // holds no hit record; a stored record skips the request.
                            if (ScoreManager.getInstance().getHitRecordBean(activity) == null) {
                                ScoreModel.getInstance().addHitRecord(activity, integralActivityId, new CommonCallBack<GetHitBean>() {
                                    @Override
                                    public void onCallBack(GetHitBean bean) {
                                        // A null bean gets neither the event nor a dialog, and
                                        // onError below is empty, so either outcome ends the round
                                        // with nothing shown.
                                        if (bean != null) {
                                            // Posted before the dialog opens, so subscribers are
                                            // told of the new record whatever the user then picks.
                                            EventBusHelper.post(new RefreshFlowEvent());
                                            DialogUtil.showCriticalPrizeNewDialog(activity, bean, b, randomIndex -> {
                                                // The dialog's randomIndex picks the exit: values
                                                // below 3 open ShareActivity, anything else opens
                                                // ZeroBiddingReceiveActivity for this bean with the
                                                // source tag critical.
                                                if (randomIndex < 3) {
                                                    activity.startActivity(new Intent(activity, ShareActivity.class));
                                                } else {
                                                    ZeroBiddingReceiveActivity.start(activity, bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            } else {//上次奖品未领取, 继续获得
                                DialogUtil.showCriticalLoopNewDialog(activity, b, integralActivityId, "继续获得", isWall);
                            }
                        } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 20) {//20次奖池提现继续获得
                            DialogUtil.showCriticalLoopNewDialog(activity, b, integralActivityId, "继续获得", isWall);
                        } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 0) {//30次, 奖池提现领取商品
                            // The product dialog opens only from onCallBack; onError is empty, so
                            // an error shows nothing.
                            RankingModel.getInstance().getHighPriceProduct(integralActivityId, new CommonCallBack<HighPriceBean>() {
                                @Override
                                public void onCallBack(HighPriceBean model) {
                                    DialogUtil.showCritical30PrizeDialog(activity, model.getProduct(), b, new Critical30PrizeDialog.Listener() {
                                        @Override
                                        public void onConfirm(Product product) {
                                            // Constant.IS_SKIN chooses the exchange screen; both
                                            // screens receive the same arguments: 5, the chosen
                                            // product, false and an empty string.
                                            if (Constant.IS_SKIN) {
                                                SkinExchangeInfoActivity.start(activity, 5, product, false, "");
                                            } else {
                                                EntityExchangeInfoActivity.start(activity, 5, product, false, "");
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError() {

                                }
                            });

                        }
                    });
                } else {//两倍
                    // The unmultiplied score is credited first, and the doubling is a separate
                    // credit granted only after another ad.
                    ScoreModel.getInstance().addScore(activity, integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, isWall, b -> {
                        // This first increment counts the base round even if the user declines
                        // doubling, so one round can advance the counter once or twice.
                        ScoreManager.getInstance().addCriticalTimes(activity);
                        // Confirming this dialog, which is given the text 继续翻倍, plays ad 17; b is
                        // captured so the doubling uses the credited reward, not the raw draw.
                        DialogUtil.showDoubleKillCriticalNewDialog(activity, b, integralActivityId, "继续翻倍", new LoopCriticalNewDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                MediaPlayerUtil.showRewardVideoAd(activity, 17, new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward() {
                                        // Credits b.getRewardScore() * 2.0 under ID_ADD_SCORE_4
                                        // and TYPE_SCORE_1 rather than the integral activity id
                                        // and TYPE_SCORE_9; for example, a reward of 40 credits
                                        // 80.
                                        ScoreModel.getInstance().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(b.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, isWall, b1 -> {
                                            // This is the second increment for the same round;
                                            // with a step of one, starting from c = 8 the base
                                            // credit makes it 9 and this one 10, which lands on
                                            // the prize check below.
                                            ScoreManager.getInstance().addCriticalTimes(activity);
                                            // Same milestone checks as the triple path, now on b1,
                                            // plus a final else, so counts other than 10, 20 and 0
                                            // (mod 30) still get the loop dialog.
                                            if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 10) {//10次检查是否领取过实物
                                                if (ScoreManager.getInstance().getHitRecordBean(activity) == null) {
                                                    ScoreModel.getInstance().addHitRecord(activity, integralActivityId, new CommonCallBack<GetHitBean>() {
                                                        @Override
                                                        public void onCallBack(GetHitBean bean) {
                                                            if (bean != null) {
                                                                EventBusHelper.post(new RefreshFlowEvent());
                                                                // The prize dialog shows b1, the doubling result,
                                                                // not the base result b.
                                                                DialogUtil.showCriticalPrizeNewDialog(activity, bean, b1, randomIndex -> {
                                                                    if (randomIndex < 3) {
                                                                        activity.startActivity(new Intent(activity, ShareActivity.class));
                                                                    } else {
                                                                        ZeroBiddingReceiveActivity.start(activity, bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void onError() {

                                                        }
                                                    });
                                                } else {//上次奖品未领取, 继续获得
                                                    DialogUtil.showCriticalLoopNewDialog(activity, b1, integralActivityId, "继续获得", isWall);
                                                }
                                            } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 20) {//20次奖池提现继续获得
                                                DialogUtil.showCriticalLoopNewDialog(activity, b1, integralActivityId, "继续获得", isWall);
                                            } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 0) {//30次, 奖池提现领取商品
                                                RankingModel.getInstance().getHighPriceProduct(integralActivityId, new CommonCallBack<HighPriceBean>() {
                                                    @Override
                                                    public void onCallBack(HighPriceBean model) {
                                                        DialogUtil.showCritical30PrizeDialog(activity, model.getProduct(), b1, new Critical30PrizeDialog.Listener() {
                                                            @Override
                                                            public void onConfirm(Product basicActivity) {
                                                                if (Constant.IS_SKIN) {
                                                                    SkinExchangeInfoActivity.start(activity, 5, basicActivity, false, "");
                                                                } else {
                                                                    EntityExchangeInfoActivity.start(activity, 5, basicActivity, false, "");
                                                                }
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError() {

                                                    }
                                                });

                                            } else {//继续获得
                                                DialogUtil.showCriticalLoopNewDialog(activity, b1, integralActivityId, "继续获得", isWall);
                                            }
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
            }

        });
    }

    /**
     * Dismissing the tip dialog plays no ad, credits nothing and leaves the counter untouched.
     */
    @Override
    public void onCancel() {

    }
}
