/*
 * Drives a screen of seven reward "balls" that earn activity points, plus a coin/activity exchange
 * and a scrolling marquee. Each ball's status (0, 1 or 2) is held in BallManager under numbers 1
 * to 7: balls 1–5 are unlocked by reward videos, ball 6 by sign-in and ball 7 by sharing. Every
 * status change is followed by initAllBallStatus, which reads the statuses back and sets each
 * ball's visibility and SVGA animation. Claiming a ball runs a fly-away animation, saves status 2
 * and then credits activity through ActiveModel. The EventBus registration made in initLayout is
 * removed in onDestroy, and BallStatusEvent posts trigger a redraw on the main thread.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.log.KLog;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ActiveStrategyActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.common.BallManager;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.util.ActiveBallHelper;
import com.pritania.util.AnimationUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.SignHelper;
import com.pritania.util.ToastUtil;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ActiveBallFragment extends BaseFragment {

    /**
     * The SVGA views are the balls themselves, and clicking one claims or unlocks it. Balls 1–5
     * are the video balls, mLlSignIn is ball 6 and mLlShare is ball 7.
     */
    @BindView(R.id.ll_share)
    SVGAImageView mLlShare;
    @BindView(R.id.ll_sign_in)
    SVGAImageView mLlSignIn;
    @BindView(R.id.ll_watch_video2)
    SVGAImageView mLlWatchVideo2;
    @BindView(R.id.ll_watch_video1)
    SVGAImageView mLlWatchVideo1;
    @BindView(R.id.ll_watch_video3)
    SVGAImageView mLlWatchVideo3;
    @BindView(R.id.ll_watch_video4)
    SVGAImageView mLlWatchVideo4;
    @BindView(R.id.ll_watch_video5)
    SVGAImageView mLlWatchVideo5;
    /**
     * Each "get" marker sits over the ball with the same number (7 pairs with mLlShare, 6 with
     * mLlSignIn). It is shown while that ball is claimable and hidden once the claim starts.
     */
    @BindView(R.id.iv_get_active_1)
    SVGAImageView mIvGetActive1;
    @BindView(R.id.iv_get_active_2)
    SVGAImageView mIvGetActive2;
    @BindView(R.id.iv_get_active_3)
    SVGAImageView mIvGetActive3;
    @BindView(R.id.iv_get_active_4)
    SVGAImageView mIvGetActive4;
    @BindView(R.id.iv_get_active_5)
    SVGAImageView mIvGetActive5;
    @BindView(R.id.iv_get_active_6)
    SVGAImageView mIvGetActive6;
    @BindView(R.id.iv_get_active_7)
    SVGAImageView mIvGetActive7;
    /**
     * Reference view whose X/Y position sets the size of each ball's fly-away translation in
     * catchBall.
     */
    @BindView(R.id.v_center)
    View mVcenter;
    @BindView(R.id.marqueeView)
    MyMarqueeView mMarqueeView;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.tv_active_cat)
    TextView mTvActiveCat;
    @BindView(R.id.tv_active_title_str)
    TextView mLlClickReceive;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    /**
     * Ball that resets claimed video balls after a reward video. It is made INVISIBLE rather than
     * GONE when ads are off, so it still takes up its space in the layout.
     */
    @BindView(R.id.ll_refresh_ball)
    SVGAImageView mIvRefreshBall;
    @BindView(R.id.tv_chou_jiang)
    TextView tvChouJiang;
    @BindView(R.id.iv_free_go_choujiang)
    ImageView ivFreeGoChouJiang;

    /**
     * Marquee lines built once in initLayout and replayed by onResume after onStop has stopped the
     * flipping.
     */
    private List<String> marList = new ArrayList<>();

    private Random random = new Random();

    /**
     * Builds the fragment without an argument bundle, because all of its state comes from
     * BallManager, SpActive and the shared score store.
     */
    public static ActiveBallFragment newInstance() {
        ActiveBallFragment fragment = new ActiveBallFragment();
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_active_ball;
    }


    @Override
    protected void initLayout() {
        // The matching unregister is in onDestroy. Without it, onBallStatusEvent would not run for
        // posts made from other screens.
        EventBusHelper.register(this);
        //活跃度相关
        MyApplication.setFreeTakeScoreTv(mTvScore);
        // The score and activity TextViews are handed to MyApplication so its update methods can
        // write into them; the two update calls fill them right away.
        MyApplication.updateScore();
        MyApplication.setTvActiveFreeTake(mTvActive);
        MyApplication.setTvActiveCat(mTvActiveCat);
        MyApplication.updateActive();
        // Draws all balls from their saved statuses before any visibility overrides below are
        // applied.
        initAllBallStatus();//球的状态
        //跑马灯设置
        for (int i = 0; i <= 10; i++) {
            int active = random.nextInt(50) * 10;
            marList.add(String.format("用户%s用%d活跃度，兑换了%d金币",
                    DesensitizationUtils.getShowName(CommonUtil.genUid()), active, active * 100));
            if (i == 5) {
                marList.add("七天轻松拿10000金币");
            }
        }
        // This closing line uses fixed amounts instead of the random ones from the loop.
        marList.add(String.format("用户%s用%d活跃度，兑换了%d金币",
                DesensitizationUtils.getShowName(CommonUtil.genUid()), 300, 20000));
        marList.add("七天轻松拿10000金币");
        mMarqueeView.startWithList(marList);
        // Any marquee item opens the exchange detail page, whatever its position.
        mMarqueeView.setOnItemClickListener((position, textView) -> {
            toLinkPageNormal(ExchangeDetailActivity.class);
        });
        //banner广告
        if (AdConfig.OPEN_AD) {
            mLlWatchVideo1.setVisibility(View.VISIBLE);
            mLlWatchVideo2.setVisibility(View.VISIBLE);
            mLlWatchVideo3.setVisibility(View.VISIBLE);
            mLlWatchVideo4.setVisibility(View.VISIBLE);
            mLlWatchVideo5.setVisibility(View.VISIBLE);
            AdManage.getInstance().showBannerAd(getActivity(), mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        } else {
            mLlWatchVideo1.setVisibility(View.GONE);
            mLlWatchVideo2.setVisibility(View.GONE);
            mLlWatchVideo3.setVisibility(View.GONE);
            mLlWatchVideo4.setVisibility(View.GONE);
            mLlWatchVideo5.setVisibility(View.GONE);
            mIvGetActive1.setVisibility(View.GONE);
            mIvGetActive2.setVisibility(View.GONE);
            mIvGetActive3.setVisibility(View.GONE);
            mIvGetActive4.setVisibility(View.GONE);
            mIvGetActive5.setVisibility(View.GONE);
            ivFreeGoChouJiang.setVisibility(View.GONE);
            tvChouJiang.setVisibility(View.GONE);
            if (!Constant.OPEN_SHARE) {
                mLlShare.setVisibility(View.GONE);
            }
        }
        // For one particular distribution channel, the share ball is hidden whatever the ad and
        // share flags say.
        if (TextUtils.equals("vivo", ChannelPlug.getChannel(getContext()))) {
            mLlShare.setVisibility(View.GONE);
        }

        if (!AdConfig.OPEN_AD) {
            mIvRefreshBall.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops the marquee, but only while the host activity is alive and the view is bound;
     * otherwise it returns early.
     */
    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        if (null == mMarqueeView) {
            return;
        }
        mMarqueeView.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null == mMarqueeView) {
            return;
        }
        // Restarts only when the marquee is not already flipping. This avoids restarting the list
        // on a resume that did not follow onStop.
        if (mMarqueeView.isFlipping()) {
            return;
        }
        mMarqueeView.startWithList(marList);
    }

    /**
     * Runs on the main thread because it changes views. Any BallStatusEvent post makes every ball
     * redraw from its stored status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBallStatusEvent(BallStatusEvent event) {
        initAllBallStatus();
    }


    /**
     * Balls 1–5 are updated only when ads are on and ball 7 only when sharing is on, so views
     * hidden by initLayout are left alone. Ball 6 is updated every time.
     */
    final void initAllBallStatus() {
        if (AdConfig.OPEN_AD) {
            initBallStatus(1, mLlWatchVideo1, mIvGetActive1);
            initBallStatus(2, mLlWatchVideo2, mIvGetActive2);
            initBallStatus(3, mLlWatchVideo3, mIvGetActive3);
            initBallStatus(4, mLlWatchVideo4, mIvGetActive4);
            initBallStatus(5, mLlWatchVideo5, mIvGetActive5);
        }
        initBallStatus(6, mLlSignIn, mIvGetActive6);
        if (Constant.OPEN_SHARE) {
            initBallStatus(7, mLlShare, mIvGetActive7);
        }
        // Refreshes the activity counters after the balls, because a claim that just finished may
        // have changed the total.
        MyApplication.updateActive();
    }

    /**
     * Called after reward video 23 ends. It returns claimed video balls to status 0 so they can be
     * earned again, and leaves claimable ones and balls 6 and 7 as they are. For example, statuses
     * 2,1,0,2,2 for balls 1–5 become 0,1,0,0,0.
     */
    private void refreshBallStatus() {
        if (AdConfig.OPEN_AD) {
            if (BallManager.getInstance().getBallStatus(1) == 2) {
                BallManager.getInstance().saveBallStatus(1, 0);
            }
            if (BallManager.getInstance().getBallStatus(2) == 2) {
                BallManager.getInstance().saveBallStatus(2, 0);
            }
            if (BallManager.getInstance().getBallStatus(3) == 2) {
                BallManager.getInstance().saveBallStatus(3, 0);
            }
            if (BallManager.getInstance().getBallStatus(4) == 2) {
                BallManager.getInstance().saveBallStatus(4, 0);
            }
            if (BallManager.getInstance().getBallStatus(5) == 2) {
                BallManager.getInstance().saveBallStatus(5, 0);
            }
        }

        // Redraws at once so the reset balls show up gray again.
        initAllBallStatus();
    }

    // status: 0 未完成, 1 可领取, 2 已领取
    private void initBallStatus(int num, SVGAImageView llBall, ImageView ivGet) {
        // A status other than 0, 1 or 2 matches no case and leaves both views unchanged.
        int status = BallManager.getInstance().getBallStatus(num);
        switch (status) {
            // A claimed ball and its marker are removed entirely. The marker's animation is
            // cleared first so it stops running while hidden.
            case 2:
                if (null != ivGet) {
                    ivGet.clearAnimation();
                    ivGet.setVisibility(View.GONE);
                }
                if (null != llBall) {
                    llBall.setVisibility(View.GONE);
                }
                break;
            // An unfinished ball is visible in its gray animation with no marker.
            case 0:
                if (null != llBall) {
                    llBall.setVisibility(View.VISIBLE);
                    showBallSvga(llBall, num, false);

                }
                if (null != ivGet) {
                    ivGet.setVisibility(View.GONE);
                }
                break;
            // A claimable ball gets the lit animation and its "+N" label.
            case 1:
                if (null != llBall) {
                    llBall.setVisibility(View.VISIBLE);
                    showBallSvga(llBall, num, true);
                }
                // Only a GONE marker is shown again. A marker that the click handler set INVISIBLE
                // when a claim started stays hidden while that claim's animation runs.
                if (null != ivGet && ivGet.getVisibility() == View.GONE) {
                    ivGet.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Shows reward video 22 for video ball `type`. On reward it moves the ball from 0 to 1 and
     * redraws.
     */
    private void showVideo(int type) {
        MediaPlayerUtil.showRewardVideoAd(getActivity(), 22, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // The check means a ball that is already claimable or claimed does not go back to
                // 1 when the video reward fires again.
                if (BallManager.getInstance().getBallStatus(type) == 0) {
                    BallManager.getInstance().saveBallStatus(type, 1);
                }
                initAllBallStatus();
            }
        });
    }


    /**
     * Every ball, marker, exchange button and link goes through this one handler. FastClickUtil
     * throttles repeated taps per view id, and each action that changes data checks login first
     * and opens the login screen instead when the user is not logged in.
     */
    @OnClick({R.id.iv_get_active_1, R.id.iv_get_active_2, R.id.iv_get_active_3, R.id.iv_get_active_4,
            R.id.iv_get_active_5, R.id.iv_get_active_6, R.id.tv_score_exchange_active, R.id.tv_active_exchange_score,
            R.id.iv_get_active_7, R.id.tv_get_strategy,
            R.id.ll_refresh_ball, R.id.ll_watch_video1, R.id.ll_watch_video2, R.id.ll_watch_video3, R.id.ll_watch_video4,
            R.id.ll_watch_video5, R.id.ll_sign_in, R.id.ll_share, R.id.iv_free_go_choujiang})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_free_go_choujiang:
                toLinkPageNormal(MiaoshaActivity.class);
                break;
            // Claims every ball in status 1 at once.
            case R.id.ll_current_active:
                //领取所有成熟的球
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                catchAllMatureBall();
                break;
            // A ball and its marker share one branch. Status 0 starts a reward video, status 1
            // hides the marker and claims the ball, and status 2 does nothing because a claimed
            // ball is GONE. Branches 2–5 follow the same pattern for their own numbers.
            case R.id.ll_watch_video1:
            case R.id.iv_get_active_1:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                int status1 = BallManager.getInstance().getBallStatus(1);
                switch (status1) {
                    case 0:
                        showVideo(1);
                        break;
                    case 1:
                        // The marker is set INVISIBLE rather than GONE so that a redraw during the
                        // claim (see initBallStatus) does not show it again.
                        if (mIvGetActive1.getVisibility() == View.VISIBLE) {
                            mIvGetActive1.setVisibility(View.INVISIBLE);
                        }
                        catchBall(mLlWatchVideo1, 1);
                        break;
                }
                break;
            case R.id.ll_watch_video2:
            case R.id.iv_get_active_2:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                int status2 = BallManager.getInstance().getBallStatus(2);
                switch (status2) {
                    case 0:
                        showVideo(2);
                        break;
                    case 1:
                        if (mIvGetActive2.getVisibility() == View.VISIBLE) {
                            mIvGetActive2.setVisibility(View.INVISIBLE);
                        }
                        catchBall(mLlWatchVideo2, 2);
                        break;
                }
                break;
            case R.id.ll_watch_video3:
            case R.id.iv_get_active_3:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                int status3 = BallManager.getInstance().getBallStatus(3);
                switch (status3) {
                    case 0:
                        showVideo(3);
                        break;
                    case 1:
                        if (mIvGetActive3.getVisibility() == View.VISIBLE) {
                            mIvGetActive3.setVisibility(View.INVISIBLE);
                        }
                        catchBall(mLlWatchVideo3, 3);
                        break;
                }
                break;
            case R.id.ll_watch_video4:
            case R.id.iv_get_active_4:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                int status4 = BallManager.getInstance().getBallStatus(4);
                switch (status4) {
                    case 0:
                        showVideo(4);
                        break;
                    case 1:
                        if (mIvGetActive4.getVisibility() == View.VISIBLE) {
                            mIvGetActive4.setVisibility(View.INVISIBLE);
                        }
                        catchBall(mLlWatchVideo4, 4);
                        break;
                }
                break;
            case R.id.ll_watch_video5:
            case R.id.iv_get_active_5:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                int status5 = BallManager.getInstance().getBallStatus(5);
                switch (status5) {
                    case 0:
                        showVideo(5);
                        break;
                    case 1:
                        if (mIvGetActive5.getVisibility() == View.VISIBLE) {
                            mIvGetActive5.setVisibility(View.INVISIBLE);
                        }
                        catchBall(mLlWatchVideo5, 5);
                        break;
                }
                break;
            case R.id.ll_sign_in:
            case R.id.iv_get_active_6:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                int status6 = BallManager.getInstance().getBallStatus(6);
                switch (status6) {
                    // Ball 6 cannot be unlocked here. Status 0 only offers a dialog that opens the
                    // sign-in flow, and the ball's status is changed elsewhere.
                    case 0:
                        DialogUtil.showFreeDialog(getContext(), "完成签到才可领取", "立即签到", new CallBack() {
                            @Override
                            public void call(Object o) {
                                openSignInDialog();
                            }
                        });

                        break;
                    case 1:
                        if (mIvGetActive6.getVisibility() == View.VISIBLE) {
                            mIvGetActive6.setVisibility(View.INVISIBLE);
                        }
                        catchBall(mLlSignIn, 6);
                        break;
                }
                break;
            case R.id.ll_share:
            case R.id.iv_get_active_7:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                int status7 = BallManager.getInstance().getBallStatus(7);
                switch (status7) {
                    // Status 0 offers a dialog whose action starts a share, and a successful share
                    // unlocks this ball in shapeApp.
                    case 0:
                        //分享
                        DialogUtil.showFreeDialog(getContext(), "完成一次分享才可领取", "立即分享", new CallBack() {
                            @Override
                            public void call(Object o) {
                                shapeApp();
                            }
                        });
                        break;
                    case 1:
                        if (mIvGetActive7.getVisibility() == View.VISIBLE) {
                            mIvGetActive7.setVisibility(View.INVISIBLE);
                        }
                        catchBall(mLlShare, 7);
                        break;
                }
                break;
            // After reward video 23, refreshBallStatus resets the claimed video balls.
            case R.id.ll_refresh_ball:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                //刷新
                MediaPlayerUtil.showRewardVideoAd(getActivity(), 23, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        refreshBallStatus();
                    }
                });

                break;
            case R.id.tv_get_strategy:
                StatisticsHelper.onEvent(getContext(), "get_strategy");
                startActivity(new Intent(getContext(), ActiveStrategyActivity.class));
                break;
            case R.id.tv_active_exchange_score://活跃度兑换金币
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // The activity cost of 1000 coins rises with the coin balance. For example, 8000
                // coins fails the < 7000 test, passes < 8500 and costs 15. A balance of 9500 or
                // more costs 50.
                int needActive; //根据金币余额确定所需活跃度
                if (ScoreManager.getInstance().getScore() < 7000) {
                    needActive = 10;
                } else if (ScoreManager.getInstance().getScore() < 8500) {
                    needActive = 15;
                } else if (ScoreManager.getInstance().getScore() < 9500) {
                    needActive = 30;
                } else needActive = 50;
                // The first check gives a "not enough" dialog before any confirmation is shown.
                if (SpActive.getActive() < needActive) {
                    //活跃度不足以兑换
                    DialogUtil.showFreeDialog(getContext(), String.format("活跃度达到%d后才可兑换成金币", needActive), "知道了", new CallBack() {
                        @Override
                        public void call(Object o) {

                        }
                    });
                    return;
                }
                int finalExchangeActive = needActive;
                DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d活跃度兑换1000金币吗", finalExchangeActive), "确认兑换", new CallBack() {
                    @Override
                    public void call(Object o) {
                        // The balance is checked again on confirm, because it may have changed
                        // while the dialog was open.
                        if (SpActive.getActive() < finalExchangeActive) {
                            //活跃度不足以兑换
                            ToastUtil.show(String.format("活跃度达到%d后才可兑换成金币", finalExchangeActive));
                            return;
                        }
                        //将消耗活跃度，增加金币
                        ActiveModel.getInstance().addActiveCheckLogin(getActivity(),
                                ActiveModel.TYPE_SCORE_ACTIVE_EXCHANGE, finalExchangeActive, false, o1 -> {
                                    // The 1000 coins are requested only inside the activity call's
                                    // callback, so the coin award comes after the activity change.
                                    // The reward dialog then shows the amount the server actually
                                    // returned.
                                    ScoreModel.getInstance().addScore(getActivity(),
                                            ScoreModel.ID_ADD_SCORE_4,
                                            "1000",
                                            ScoreModel.TYPE_SCORE_ACTIVE_EXCHANGE,
                                            bean -> DialogUtil.showLoopDialog((BaseActivity) getContext(),
                                                    bean.getRewardScore(), false));
                                });
                    }
                });
                break;
            case R.id.tv_score_exchange_active://金币兑换活跃度
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // The coin cost of 10 activity rises with current activity. For example, 150
                // activity fails < 70 and < 120, passes < 170 and costs 2000 coins. An activity of
                // 220 or more costs 3000.
                int needScore;   //根据活跃度确定所需金币
                if (SpActive.getActive() < 70) {

                    needScore = 1000;

                } else if (SpActive.getActive() < 120) {
                    needScore = 1500;

                } else if (SpActive.getActive() < 170) {
                    needScore = 2000;

                } else if (SpActive.getActive() < 220) {
                    needScore = 2500;

                } else needScore = 3000;

                // If the coin balance is below the cost, an information dialog is shown and
                // nothing is exchanged.
                if (ScoreManager.getInstance().getScore() < needScore) {

                    //金币不足以兑换
                    DialogUtil.showFreeDialog(getContext(), String.format("金币达到%d后才可兑换成活跃", needScore), "知道了", new CallBack() {
                        @Override
                        public void call(Object o) {

                        }
                    });
                    return;
                }
                int finalExchangeScore = needScore;
                DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d金币兑换10活跃吗", finalExchangeScore), "确认兑换", new CallBack() {
                    @Override
                    public void call(Object o) {
                        // The coin balance is checked again at confirm time, because it can change
                        // while the dialog is open.
                        if (ScoreManager.getInstance().getScore() < finalExchangeScore) {
                            //金币不足以兑换
                            ToastUtil.show(String.format("金币达到%d后才可兑换成活跃度", finalExchangeScore));
                            return;
                        }
                        //将消耗金币，增加活跃度
                        ScoreModel.getInstance().consumeScore(getActivity(), "1", String.valueOf(finalExchangeScore), o1 -> {
                            // The 10 activity is added only inside the coin consume callback, so
                            // the coins are taken first.
                            ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_SCORE_EXCHANGE, 10, true,
                                    o2 -> DialogUtil.showActiveLoopDialog(getContext(), 10));
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Starts the sign-in data query with an empty completion. This method does not change ball 6's
     * status.
     */
    private void openSignInDialog() {
        SignHelper.querySignData((BaseActivity) getActivity(), () -> {
        });
    }

    /**
     * Starts a ball's claim. The reward is saved and credited only when the animation ends, so the
     * ball stays in status 1 until then.
     */
    private void catchBall(SVGAImageView llBall, int num) {
        KLog.d(mVcenter.getX());
        KLog.d(mVcenter.getY());
        // Each ball flies a different fraction of the reference view's position. For example, with
        // v_center at (500, 800), ball 2 moves by (-400, 640) and ball 6 by (-450, -160). A number
        // outside 1–7 keeps a zero offset.
        float offsetX = 0.0f, offsetY = 0.0f;
        switch (num) {
            case 1:
                offsetX = mVcenter.getX() * 0.5f;
                offsetY = mVcenter.getY() * 0.7f;
                break;
            case 2:
                offsetX = -mVcenter.getX() * 0.8f;
                offsetY = mVcenter.getY() * 0.8f;
                break;
            case 3:
                offsetX = -mVcenter.getX() * 0.4f;
                offsetY = mVcenter.getY() * 0.3f;
                break;
            case 4:
                offsetX = -mVcenter.getX() * 0.1f;
                offsetY = mVcenter.getY() * 0.6f;
                break;
            case 5:
                offsetX = mVcenter.getX() * 0.7f;
                offsetY = mVcenter.getY() * 0.3f;
                break;
            case 6:
                offsetX = -mVcenter.getX() * 0.9f;
                offsetY = -mVcenter.getY() * 0.2f;
                break;
            case 7:
                offsetX = mVcenter.getX() * 0.8f;
                offsetY = -mVcenter.getY() * 0.2f;
                break;
        }
        Animation animation = AnimationUtil.translate(offsetX, offsetY);
        // The ball is hidden first. Status 2 is saved before the activity request, so a second
        // claim of the same ball finds status 2 and does nothing; the redraw runs in the request's
        // callback.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llBall.setVisibility(View.GONE);
                //数据层的处理
                BallManager.getInstance().saveBallStatus(num, 2);
                //领取活跃度的奖励并刷新
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(),
                        ActiveModel.TYPE_ACTIVE_FREE,
                        ActiveBallHelper.getActiveNum(num),
                        true,
                        o -> initAllBallStatus());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The animation is attached to the ball view it moves, and the listener above does the
        // rest.
        llBall.setAnimation(animation);
    }


    /**
     * Starts the claim of each ball that is in status 1. The redraw at the end runs straight away,
     * before any animation ends, so the statuses it reads are still 1. Each claim's own callback
     * redraws again later.
     */
    private void catchAllMatureBall() {
        if (BallManager.getInstance().getBallStatus(1) == 1) {
            catchBall(mLlWatchVideo1, 1);
        }
        if (BallManager.getInstance().getBallStatus(2) == 1) {
            catchBall(mLlWatchVideo2, 2);
        }
        if (BallManager.getInstance().getBallStatus(3) == 1) {
            catchBall(mLlWatchVideo3, 3);
        }
        if (BallManager.getInstance().getBallStatus(4) == 1) {
            catchBall(mLlWatchVideo4, 4);
        }
        if (BallManager.getInstance().getBallStatus(5) == 1) {
            catchBall(mLlWatchVideo5, 5);
        }
        if (BallManager.getInstance().getBallStatus(6) == 1) {
            catchBall(mLlSignIn, 6);
        }
        if (BallManager.getInstance().getBallStatus(7) == 1) {
            catchBall(mLlShare, 7);
        }
        initAllBallStatus();
    }

    /**
     * Runs the share flow. On a successful result it awards a random 1–20 coins; the listener's
     * default handling still runs for errors and cancels.
     */
    private void shapeApp() {
        UmSharePlug.getInstance().share(getActivity(), new UmShareListener(getActivity()) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // nextInt(20) gives 0–19, so adding 1 gives 1–20.
                int addScore = new Random().nextInt(20) + 1;
                ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(addScore),
                        ScoreModel.TYPE_SCORE_11, bean -> {
                            // The share ball is unlocked only from status 0, so sharing again does
                            // not reset a ball that is already claimable or claimed.
                            if (BallManager.getInstance().getBallStatus(7) == 0) {
                                BallManager.getInstance().saveBallStatus(7, 1);
                                initAllBallStatus();
                            }
                            // With ads on, the loop reward dialog is used. Otherwise a plain
                            // dialog shows the coin amount returned by the request.
                            if (AdConfig.OPEN_AD) {
                                DialogUtil.showLoopDialog((BaseActivity) getContext(), bean.getRewardScore(), false);
                            } else {
                                DialogUtil.showFreeDialog(getContext(), "分享成功 获得金币" + bean.getRewardScore(), "知道了", new CallBack() {
                                    @Override
                                    public void call(Object o) {

                                    }
                                });
                            }

                        });
                // The base handling runs after the coin request has been made.
                super.onResult(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                super.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                super.onCancel(platform);
            }
        });
    }

    /**
     * Opens the login screen. Its callback posts LoginStatusEvent(true) so subscribers can react
     * to the new login.
     */
    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    /**
     * Undoes the EventBus registration made in initLayout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * 通过ID展示svga图片
     *
     * @param svgaImageView
     * @param type          任务类型
     * @param isCanGet      是否可领取
     */
    private void showBallSvga(SVGAImageView svgaImageView, int type, boolean isCanGet) {
        // Picks the lit animation for a claimable ball and the gray one otherwise. The asset is
        // parsed again on each call, and the result is applied to the view asynchronously in
        // onComplete.
        final String svgaName = isCanGet ? "ball_light.svga" : "ball_gray.svga";
        new SVGAParser(getActivity()).decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The asset's text slots "tasktext" and "numtext" are filled with the task name
                // and "+N" activity value that ActiveBallHelper gives for this ball number.
                SVGADynamicEntity entity = new SVGADynamicEntity();
                SpannableStringBuilder taskNameSp = new SpannableStringBuilder(ActiveBallHelper.getTaskName(type));
                SpannableStringBuilder activeNumSp = new SpannableStringBuilder("+" + ActiveBallHelper.getActiveNum(type));

                taskNameSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0,
                        taskNameSp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                activeNumSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0,
                        activeNumSp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // The size of 56 is in raw pixels and does not scale with screen density. One
                // paint is shared by both text layouts.
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(56);
                textPaint.setFakeBoldText(true);
                textPaint.setColor(Color.WHITE);
                // Each slot gets a centered StaticLayout of its spanned text, bound under the key
                // the animation file uses.
                entity.setDynamicText(new StaticLayout(taskNameSp, 0, taskNameSp.length(), textPaint, taskNameSp.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false), "tasktext");
                entity.setDynamicText(new StaticLayout(activeNumSp, 0, activeNumSp.length(), textPaint, activeNumSp.length(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false), "numtext");
                svgaImageView.setVisibility(View.VISIBLE);
                SVGADrawable drawable = new SVGADrawable(videoItem, entity);
                svgaImageView.setImageDrawable(drawable);
                // The view is made visible, given the new drawable, set to a loop count of 0 and
                // started, in that order.
                svgaImageView.setLoops(0);
                svgaImageView.startAnimation();
            }

            // A parse failure is ignored, and the view keeps whatever it showed before.
            @Override
            public void onError() {

            }
        }, list -> {
        });
    }

}
