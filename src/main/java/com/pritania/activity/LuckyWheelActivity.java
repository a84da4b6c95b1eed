/*
 * Runs a lucky-wheel screen where each spin uses one stored spin credit, lands on a weighted
 * random sector, and pays out either coins or activity points. A tap on either spin control calls
 * rotate(), which checks credits, starts the wheel, and after three seconds picks the stop sector.
 * The wheel's rotateEnd callback then consumes a credit, updates the daily counter and the
 * remaining-times text, and grants the reward. isRotating is the shared flag that blocks a new
 * spin until rotateEnd clears it. When ads are enabled, extra credits come from rewarded video ads
 * through addRotateTime(), and a coin reward can be doubled by watching one.
 */
package com.pritania.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.sw.basiclib.event.base.EventBusHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.pritania.widget.luckywheel.LuckyWheelLayout;
import com.pritania.widget.luckywheel.RotateImageListener;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.Random;

/**
 * Handles its own clicks in onClick, which initLayout registers for the spin, add-time and rules
 * controls.
 */
public class LuckyWheelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lucky_wheel)
    LuckyWheelLayout mLuckyWheel;

    @BindView(R.id.tv_times)
    TextView mTvTimes;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;

    @BindView(R.id.rl_add_time)
    RelativeLayout rlAddTime;

    @BindView(R.id.tv_rotate)
    TextView mTvGoRotate;

    /**
     * Set from the start of a spin until rotateEnd; rotate() returns early while it is set, so
     * taps during a spin neither start another spin nor use extra credits.
     */
    boolean isRotating = false;

    @Override
    protected void initLayout() {
        // The text and image spin controls both lead to the same rotate() call in onClick.
        findViewById(R.id.tv_rotate).setOnClickListener(this);
        findViewById(R.id.iv_rotate).setOnClickListener(this);
        findViewById(R.id.rl_add_time).setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);

        mTvTitleRight.setText("活动规则");
        mTvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvTitleRight.setVisibility(View.VISIBLE);

        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                onBackPressed();
            }
        });


        // Shows the stored remaining count before any spin happens.
        updateView();
        mLuckyWheel.setRotateListener(new RotateImageListener() {
            @Override
            public void beforeDrawALottery(ImageView iv) {
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }

            @Override
            public void rotateEnd(int rotateIndex) {
                isRotating = false;
                // The credit is deducted only here, when the wheel stops, not when the spin
                // starts.
                SpLuckyWheelTimes.reduceTimes();

                // Counts spins toward the daily task only up to three: once the counter reaches 3,
                // later spins neither raise it nor post the task event.
                if (SpLuckyWheelTimes.getLuckyWheelDrawTimes() < 3){
                    SpLuckyWheelTimes.addLuckyWheelDrawTimes();
                    EventBusHelper.post(new DailyTaskStatusEvent());
                }

                updateView();

                // Sector 6 pays no coins; it awards activity points through getActive(8) instead.
                if (rotateIndex != 6) {

                    // Coin amount for the sector; for example, sector 8 gives 188, which is sent
                    // below as the string "188.0" because the value is a double.
                    double score = getRewardScore(rotateIndex);

                    ScoreModel.getInstance().addScore(LuckyWheelActivity.this, ScoreModel.ID_ADD_SCORE_4
                            ,String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {
                                // With ads on, the reward dialog offers a doubling video.
                                // Confirming plays it, and onReward adds twice the granted amount
                                // (188 becomes "376.0") and then shows the loop dialog with the
                                // amount returned in that second callback.
                                if (AdConfig.OPEN_AD) {
                                    DialogUtil.showDoubleKillDialog(getSupportFragmentManager(), bean.getRewardScore(),
                                            false, new ScoreChangeTipDialog.Listener() {
                                                @Override
                                                public void onConfirm() {
                                                    MediaPlayerUtil.showRewardVideoAd(LuckyWheelActivity.this, 17, new RewardVideoAdCallBackImpls() {
                                                        @Override
                                                        public void onReward() {
                                                            StatisticsHelper.onEventObject(LuckyWheelActivity.this, "reward_ad_luck_draw");
                                                            ScoreModel.getInstance().addScore(LuckyWheelActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(bean.getRewardScore() * 2.0)
                                                                    , ScoreModel.TYPE_SCORE_1, bean -> DialogUtil.showLoopDialog(LuckyWheelActivity.this, bean.getRewardScore(), false));
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                } else {
                                    // With ads off, the player only sees a dialog stating the
                                    // coins earned.
                                    DialogUtil.showFreeDialog(LuckyWheelActivity.this, "恭喜您 获得金币" + bean.getRewardScore(), "知道了"
                                            , aBoolean -> {

                                            });
                                }
                            });
                } else {
                    getActive(8);
                }
            }

            @Override
            public void rotateTimeout() {
                // Only a retry message is shown here.
                ToastUtil.shows("请重新再试!");
            }
        });

        // Without ads the add-time row is hidden, since extra credits come only from ad rewards.
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, 64, mFlAd);
        } else {
            rlAddTime.setVisibility(View.GONE);
        }
    }


    /**
     * Records activity points of the given type for the lucky-wheel activity and, in the callback,
     * shows the active loop dialog for that same type.
     */
    final void getActive(int scoreType) {
        ActiveModel.getInstance().addActiveCheckLogin(this, ActiveModel.TYPE_ACTIVE_LUCKY_WHEEL
                , scoreType, true, bean -> DialogUtil.showActiveLoopDialog(this, scoreType));

    }

    /**
     * mTvTimes becomes null after the bindings are cleared, so this check keeps late callbacks
     * from crashing once the screen is torn down.
     */
    final void updateView() {
        if (mTvTimes != null) {
            mTvTimes.setText("剩余次数：" + SpLuckyWheelTimes.getTimes());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lucky_wheel;
    }

    /**
     * 显示规则弹窗
     */
    private void showRuleDialog(FragmentManager fm) {
        String content = "用户参与本活动，即表示已理解并同意活动规则。每位用户需严格遵守活动规则并完成活动任务后才能获得奖励。" +
                "参与活动即有机会获得金币等奖品，若发现作弊行为则扣除奖励。在法律许可范围内，活动的最终解释权归本APP所有";
        DialogUtil.showRuleDialog(fm,content);
    }

    @Override
    public void onClick(View v) {

        // A per-id throttle: a tap on the same control too soon after the previous one is dropped
        // before any action runs.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_rotate:
            case R.id.iv_rotate:
                rotate();
                break;
            case R.id.rl_add_time:
                addRotateTime(false);
                break;
            case R.id.tv_title_right:
                showRuleDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while a spin is active; with no credit left, it calls addRotateTime(true) to
     * offer more credits instead of spinning.
     */
    final void rotate() {
        if (isRotating) {
            return;
        }
        if (SpLuckyWheelTimes.getTimes() >= 1) {
            isRotating = true;
            mLuckyWheel.startRotate();
            // The wheel spins freely for three seconds before the stop sector is chosen and handed
            // to it.
            mLuckyWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The bindings may be cleared during the delay, which leaves this field null.
                    if (mLuckyWheel == null) return;
                    Random random = new Random();
                    // A uniform draw from 1 to 12 is mapped to sectors by weight: 1 to 6 gives
                    // sector 3 (6 of 12), 7 to 9 gives sector 8 (3 of 12), 10 to 11 gives sector 5
                    // (2 of 12), and 12 gives sector 6 (1 of 12).
                    int nextInt = random.nextInt(12) + 1;

                    if (nextInt <= 6) {
                        mLuckyWheel.startDrawALottery(3);
                    } else if (nextInt <= 9) {
                        mLuckyWheel.startDrawALottery(8);
                    } else if (nextInt <= 11) {
                        mLuckyWheel.startDrawALottery(5);
                    } else {
                        mLuckyWheel.startDrawALottery(6);
                    }
                }
            }, 3000L);
        } else {
            addRotateTime(true);
        }
    }

    /**
     * @param lookAD true 表示次数不足，先弹窗提示再看广告加次数
     *               false 表示点击加次数，直接看广告
     */
    private void addRotateTime(boolean lookAD) {
        // Each ad path adds one credit in onReward, refreshes the count, and offers a dialog whose
        // confirm calls rotate() again. Only the out-of-credits path logs the statistics event.
        // With ads off, a dialog just says no more spins are available.
        if (AdConfig.OPEN_AD) {
            if (lookAD) {
                DialogUtil.showFreeDialog(this, "次数不足，赶紧看广告赚次数吧", "立即领取"
                        , aBoolean -> MediaPlayerUtil.showRewardVideoAd(this, 65, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {

                                StatisticsHelper.onEventObject(LuckyWheelActivity.this, "reward_ad_luck_draw");

                                SpLuckyWheelTimes.addTimes();
                                updateView();
                                DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1", "立即转起来", aBoolean1 -> rotate());
                            }
                        }));
            } else {
                MediaPlayerUtil.showRewardVideoAd(this, 65, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        SpLuckyWheelTimes.addTimes();
                        updateView();
                        DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1", "立即转起来", aBoolean -> rotate());
                    }
                });
            }
        } else {
            DialogUtil.showFreeDialog(this, "次数不足，明天再来吧", "知道了", new CallBack<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {

                }
            });
        }
    }

    /**
     * Maps the stop sector to coins: 5 gives 288, 8 gives 188, and 3 or any other index gives 100.
     * Sector 6 never reaches this method, because rotateEnd handles it separately.
     */
    public int getRewardScore(int rotateIndex) {
        int score;
        switch (rotateIndex) {
            case 5:
                score = 288;
                break;
            case 8:
                score = 188;
                break;
            case 3:
            default:
                score = 100;
                break;
        }
        return score;
    }
}
