/*
 * Runs a board-game screen in which a car token moves along a 29-tile snake-shaped track, one tile
 * per watched reward video or per daily car use. The car's position is saved in SPUtils under
 * CAR_POSITION. initLayout builds the ordered tile list, restores the car with
 * initCarStartPosition and fills the marquee. A move goes from onViewClicked to runCarPosition,
 * which slides ivCarTo with a TranslateAnimation and then fixes it at margins computed from
 * ivCar's margins plus measured tile steps. Each landing either plays the activity reward through
 * addActive or, on the last tile, calls receiveMoney. isCanClick blocks all taps from the start of
 * a move until one of those two paths ends. Two tiered dialogs also convert coins and activity in
 * each direction.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ActiveStrategyActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.car.SpCar;
import com.pritania.cache.guide.SpGuide;
import com.pritania.common.ScoreManager;
import com.pritania.component.GuideFreeComponent;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.AnimationUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ThreadHelper;
import com.pritania.util.ToastUtil;
import com.pritania.widget.MyMarqueeView;
import com.pritania.widget.guideview.Guide;
import com.pritania.widget.guideview.GuideBuilder;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FreeFragment extends BaseFragment {

    /**
     * Static, so all instances of the fragment share it; when the landing animation finishes
     * loading, a non-null player is released and cleared.
     */
    private static MediaPlayer mediaPlayerCar;
    /**
     * Only the layout margins of this view are read: they are the origin for every tile coordinate
     * in getCarLeftMargin and getCarTopMargin, while ivCarTo is the view that actually moves.
     */
    @BindView(R.id.iv_free_car)
    ImageView ivCar;
    /**
     * Hidden when ads are off; otherwise pulsed, and tapping it offers a reset of the board in
     * exchange for a reward video.
     */
    @BindView(R.id.ll_refresh_ball)
    LinearLayout mIvRefreshBall;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * These two SVGA views and the dim background vFreeBg form the full-screen reward overlay
     * shown by addActive after each landing.
     */
    @BindView(R.id.iv_free_car_active)
    SVGAImageView ivCarActive;
    @BindView(R.id.svga_free_active)
    SVGAImageView svgaFreeActive;
    @BindView(R.id.v_free_bg)
    View vFreeBg;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.tv_active_cat)
    TextView mTvActiveCat;
    @BindView(R.id.tv_score)
    TextView mTvScore;

    /**
     * The car that moves on the board; its margins are rewritten after every placement, and it is
     * also one of the ad-driven click targets.
     */
    @BindView(R.id.iv_free_car_to)
    SVGAImageView ivCarTo;
    /**
     * The right, left and down hint arrows; setArrowDirection shows exactly one of them, or none
     * on the last tile, and setArrowGone hides all three.
     */
    @BindView(R.id.iv_free_car_left)
    SVGAImageView ivCarLeft;
    @BindView(R.id.iv_free_car_right)
    SVGAImageView ivCarRight;
    @BindView(R.id.iv_free_car_down)
    SVGAImageView ivCarDown;

    /**
     * Scrolls through the entries in marList; it is stopped in onStop and restarted in onResume.
     */
    @BindView(R.id.marqueeView)
    MyMarqueeView mMarqueeView;
    @BindView(R.id.cl_active_info)
    ConstraintLayout clActiveInfo;
    @BindView(R.id.cl_free_money)
    ConstraintLayout clMoney;
    /**
     * The three double-reward badges on the tiles reached at positions 10, 16 and 22; they turn
     * grey once the car has passed them.
     */
    @BindView(R.id.iv_free_double_active1)
    ImageView ivDoubleActive1;
    @BindView(R.id.iv_free_double_active2)
    ImageView ivDoubleActive2;
    @BindView(R.id.iv_free_double_active3)
    ImageView ivDoubleActive3;
    @BindView(R.id.iv_free_go)
    ImageView ivGo;
    /**
     * Hidden tips that setTvShowActiveTipGone toggles: tips 1 to 3 belong to the three badges and
     * tip 4 to clMoney.
     */
    @BindView(R.id.tv_show_active_tip1)
    TextView tvShowActiveTip1;
    @BindView(R.id.tv_show_active_tip2)
    TextView tvShowActiveTip2;
    @BindView(R.id.tv_show_active_tip3)
    TextView tvShowActiveTip3;
    @BindView(R.id.tv_show_active_tip4)
    TextView tvShowActiveTip4;

    /**
     * Built once in initLayout and reused unchanged whenever onResume restarts the marquee.
     */
    private List<String> marList = new ArrayList<>();
    /**
     * Tile views in board order. Index i is the tile the car lands on when it moves from position
     * i to i + 1, so reaching position p marks index p - 1.
     */
    private List<ImageView> ivRunways = new ArrayList<>();
    @BindView(R.id.iv_free_one_1)
    ImageView ivRunway1;
    @BindView(R.id.iv_free_one_2)
    ImageView ivRunway2;
    @BindView(R.id.iv_free_one_3)
    ImageView ivRunway3;
    @BindView(R.id.iv_free_one_4)
    ImageView ivRunway4;
    @BindView(R.id.iv_free_one_5)
    ImageView ivRunway5;
    @BindView(R.id.iv_free_one_6)
    ImageView ivRunway6;
    @BindView(R.id.iv_free_two_1)
    ImageView ivRunway7;
    @BindView(R.id.iv_free_two_2)
    ImageView ivRunway8;
    @BindView(R.id.iv_free_two_3)
    ImageView ivRunway9;
    @BindView(R.id.iv_free_two_4)
    ImageView ivRunway10;
    @BindView(R.id.iv_free_two_5)
    ImageView ivRunway11;
    @BindView(R.id.iv_free_two_6)
    ImageView ivRunway12;
    @BindView(R.id.iv_free_three_1)
    ImageView ivRunway13;
    @BindView(R.id.iv_free_three_2)
    ImageView ivRunway14;
    @BindView(R.id.iv_free_three_3)
    ImageView ivRunway15;
    @BindView(R.id.iv_free_three_4)
    ImageView ivRunway16;
    @BindView(R.id.iv_free_three_5)
    ImageView ivRunway17;
    @BindView(R.id.iv_free_three_6)
    ImageView ivRunway18;
    @BindView(R.id.iv_free_four_1)
    ImageView ivRunway19;
    @BindView(R.id.iv_free_four_2)
    ImageView ivRunway20;
    @BindView(R.id.iv_free_four_3)
    ImageView ivRunway21;
    @BindView(R.id.iv_free_four_4)
    ImageView ivRunway22;
    @BindView(R.id.iv_free_four_5)
    ImageView ivRunway23;
    @BindView(R.id.iv_free_four_6)
    ImageView ivRunway24;
    @BindView(R.id.iv_free_five_1)
    ImageView ivRunway25;
    @BindView(R.id.iv_free_five_2)
    ImageView ivRunway26;
    @BindView(R.id.iv_free_five_3)
    ImageView ivRunway27;
    @BindView(R.id.iv_free_five_4)
    ImageView ivRunway28;
    @BindView(R.id.iv_free_five_5)
    ImageView ivRunway29;
    /**
     * The SPUtils key under which carPosition is persisted across launches.
     */
    private static String CAR_POSITION = "car_position";
    /**
     * 0 means the start square and 1 to 29 are the tiles reached. Every step increments it, and
     * reaching 30 wraps it back to 1 on a freshly reset board.
     */
    private int carPosition;
    private Random random = new Random();
    /**
     * Pixel step sizes taken from the first tile's measured size. They stay 0 until the layout has
     * been measured, which is why onResume retries the placement.
     */
    private int moveBottom = 0;
    private int moveRight = 0;
    private int moveRightAdd = 0;
    /**
     * The drawable that getActive picks for the reward amount; addActive loads it into the reward
     * animation as a bitmap.
     */
    private int svgaActive = R.mipmap.ic_active_one;

    public static FreeFragment newInstance() {
        return new FreeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_free;
    }

    /**
     * runOne and runScaleBox make their frame actions in the reward animation fire once per
     * playback; onFinished sets both back to true.
     */
    boolean runOne = true;
    boolean runScaleBox = true;
    /**
     * Cleared when a move starts and set again only by receiveMoney or when the reward animation
     * ends. While it is false, onViewClicked and marquee taps do nothing.
     */
    boolean isCanClick = true;

    @Override
    protected void initLayout() {
        // The score and activity text views are handed to MyApplication before its update methods
        // are called.
        MyApplication.setFreeTakeScoreTv(mTvScore);
        MyApplication.updateScore();
        MyApplication.setTvActiveFreeTake(mTvActive);
        MyApplication.setTvActiveCat(mTvActiveCat);
        MyApplication.updateActive();
        // 显示活跃度小贴士
        initShowActiveTip();
        // 初始化跑道
        initRunway();
        // 监听
        initTvShowActiveTipListener();
        // 初始化游标位置
        carPosition = (int) SPUtils.get(CAR_POSITION, 0);
        initCarStartPosition(carPosition);
        // 初始化跑马灯
        for (int i = 0; i <= 10; i++) {
            // A random multiple of 10 from 10 to 500, shown with 100 times as many coins. For
            // example, nextInt returning 29 gives 300 activity and 30000 coins.
            int key = (random.nextInt(50) + 1) * 10;
            marList.add(String.format("用户%s用%d活跃度，兑换了%d金币", DesensitizationUtils.getShowName(CommonUtil.genUid()), key, key * 100));
            if (i == 5) {
                marList.add("七天轻松拿10000金币");
            }
        }
        marList.add(String.format("用户%s用%d活跃度，兑换了%d金币", DesensitizationUtils.getShowName(CommonUtil.genUid()), 300, 20000));
        marList.add("七天轻松拿10000金币");
        mMarqueeView.startWithList(marList);
        // Tapping a line opens the exchange detail page, but only when no car move is in progress.
        mMarqueeView.setOnItemClickListener((position, view) -> {
            if (isCanClick) {
                toLinkPageNormal(ExchangeDetailActivity.class);
            }
        });
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(getActivity(), mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
        // INVISIBLE rather than GONE, so the refresh button keeps its space in the layout when ads
        // are off.
        if (!AdConfig.OPEN_AD) {
            mIvRefreshBall.setVisibility(View.INVISIBLE);
        } else {
            mIvRefreshBall.setAnimation(AnimationUtil.scaleBox());
            clMoney.setAnimation(AnimationUtil.scaleBox());
        }
    }

    private void initShowActiveTip() {
        tvShowActiveTip1.setText(Html.fromHtml("到达即可领取<br/><font color='#6E6F8F'>双倍活跃度</font>奖励"));
        tvShowActiveTip2.setText(Html.fromHtml("到达即可领取<br/><font color='#6E6F8F'>双倍活跃度</font>奖励"));
        tvShowActiveTip3.setText(Html.fromHtml("到达即可领取<br/><font color='#6E6F8F'>双倍活跃度</font>奖励"));
        tvShowActiveTip4.setText(Html.fromHtml("到达该位置即可<br/>领取<font color='#6E6F8F'>60点券</font>"));
    }

    // position : 标记点击了哪个，
    //            0标记全都隐藏
    //            1标记显示1
    //            2标记显示2
    //            3标记显示3
    //            4标记显示4
    private void setTvShowActiveTipGone(int position) {
        // A tip becomes visible only if it was GONE and its index matches position; in every other
        // case it is hidden. Tapping the same trigger twice therefore shows its tip and then hides
        // it, and position 0 hides all four.
        if (tvShowActiveTip1.getVisibility() == View.GONE && position == 1) {
            tvShowActiveTip1.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip1.setVisibility(View.GONE);
        }
        if (tvShowActiveTip2.getVisibility() == View.GONE && position == 2) {
            tvShowActiveTip2.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip2.setVisibility(View.GONE);
        }
        if (tvShowActiveTip3.getVisibility() == View.GONE && position == 3) {
            tvShowActiveTip3.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip3.setVisibility(View.GONE);
        }
        if (tvShowActiveTip4.getVisibility() == View.GONE && position == 4) {
            tvShowActiveTip4.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip4.setVisibility(View.GONE);
        }
    }

    private void initTvShowActiveTipListener() {
        // Each badge, and the money panel, toggles its own tip through the shared index rule of
        // setTvShowActiveTipGone.
        ivDoubleActive1.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(1);
            }
        });
        ivDoubleActive2.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(2);
            }
        });
        ivDoubleActive3.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(3);
            }
        });
        clMoney.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(4);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        // Nothing is stopped when the activity is gone or already destroyed.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (mMarqueeView != null) {
            mMarqueeView.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the marquee stopped in onStop, using the same list.
        if (mMarqueeView != null && !mMarqueeView.isFlipping()) {
            mMarqueeView.startWithList(marList);
        }
        // The earlier placement in initLayout ran with zero step sizes if the tiles were not yet
        // laid out, so the car is placed again once measurement is possible.
        if (moveBottom == 0 || moveRight == 0) {
            initCarStartPosition(carPosition);
        }
        // The free-page guide is shown once: only after the general guide is done and before its
        // own flag is set, which happens when it is dismissed.
        if (SpGuide.isGuide() && !SpGuide.isGuideFree()) {
            EventBusHelper.post(new MainTabCoverEvent(0));
            showGuideFree();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({2131299277, 2131297383, 2131298336, 2131299564, 2131299058, 2131297382, 2131297367, 2131297366,
            2131297365, 2131297364, 2131297368, 2131297369, 2131297370, 2131296854
    })
    public void onViewClicked(View view) {
        // Repeated fast taps on the same view, and any tap during a move, are dropped before any
        // tip is hidden.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!isCanClick) {
            return;
        }
        // Any open tip is closed by a tap on any of these targets.
        setTvShowActiveTipGone(0);
        switch (view.getId()) {
            case R.id.iv_free_go:// 开始赚钱
                // Moving needs a login. With ads on, each step costs a reward video; without ads
                // it uses one of the daily car uses counted in SpCar.
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(getActivity(), 24, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // Steps one tile. If the step reaches 30, the board is redrawn at the
                            // start and the car moves 0 to 1 instead; for example, from 29 the
                            // count becomes 30, the board resets and runCarPosition(1) runs. The
                            // new value is saved before the animation starts, so a restart resumes
                            // on the new tile.
                            carPosition = carPosition + 1;
                            if (carPosition >= 30) {
                                initCarStartPosition(0);
                                carPosition = 1;
                            }
                            SPUtils.put(CAR_POSITION, carPosition);
                            runCarPosition(carPosition);
                        }
                    });
                } else {
                    if (SpCar.getCarTimes() < 1) {
                        // Out of car uses: only a toast is shown, and the position is unchanged.
                        ToastUtil.show("今天次数用完了哦，明天再来吧~");
                        return;
                    } else {
                        SpCar.reduceTimes();
                        carPosition = carPosition + 1;
                        if (carPosition >= 30) {
                            initCarStartPosition(0);
                            carPosition = 1;
                        }
                        SPUtils.put(CAR_POSITION, carPosition);
                        runCarPosition(carPosition);
                    }
                }
                break;
            case R.id.iv_free_go_choujiang:// 到秒杀那儿
                toLinkPageNormal(MiaoshaActivity.class);
                break;
            case R.id.iv_free_car_to:// 广告-直接到达
            case R.id.iv_free_car_left:// 广告-左
            case R.id.iv_free_car_right:// 广告-右
            case R.id.iv_free_car_down:// 广告-下
                // These four car and arrow views start a move only when ads are on: first a
                // confirmation dialog, then a reward video, then the same step-and-wrap logic as
                // the go button. With ads off, tapping them does nothing.
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showCarRunNoticeDialog(getActivity().getSupportFragmentManager(), "", "", new CarRunNoticeDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            MediaPlayerUtil.showRewardVideoAd(getActivity(), 24, new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward() {
                                    carPosition = carPosition + 1;
                                    if (carPosition >= 30) {
                                        initCarStartPosition(0);
                                        carPosition = 1;
                                    }
                                    SPUtils.put(CAR_POSITION, carPosition);
                                    runCarPosition(carPosition);
                                }
                            });
                        }
                    });
                }
                break;
            // Only checks the login here; no other action follows.
            case R.id.ll_current_active:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                break;
            case R.id.ll_refresh_ball:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // After the confirmation and a reward video, the position is reset to 0 in memory
                // and in storage, and the board is redrawn from the start. The car is placed there
                // without any animation.
                DialogUtil.showCarRunNoticeDialog(getActivity().getSupportFragmentManager(), "刷新后会重置当前进度哦", "刷新", new CarRunNoticeDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        MediaPlayerUtil.showRewardVideoAd(getActivity(), 23, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                carPosition = 0;
                                SPUtils.put(CAR_POSITION, 0);
                                initCarStartPosition(0);
                            }
                        });
                    }
                });
                break;
            case R.id.tv_get_strategy: {
                // Records a statistics event before opening the strategy page.
                StatisticsHelper.onEvent(getContext(), "get_strategy");
                startActivity(new Intent(getContext(), ActiveStrategyActivity.class));
            }
            break;
            case R.id.tv_active_exchange_score: {// 兑换金币
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // The activity cost of 1000 coins depends on the current coin score: below 7000 it
                // is 10, below 8500 it is 15, below 9500 it is 30, and otherwise 50. For example,
                // a score of 8000 costs 15 activity.
                int exchangeActive = 0;
                if (ScoreManager.getInstance().getScore() < 7000) {
                    exchangeActive = 10;
                } else if (ScoreManager.getInstance().getScore() < 8500) {
                    exchangeActive = 15;
                } else if (ScoreManager.getInstance().getScore() < 9500) {
                    exchangeActive = 30;
                } else {
                    exchangeActive = 50;
                }
                // Too little activity only shows a notice dialog whose callback does nothing.
                if (SpActive.getActive() < exchangeActive) {
                    final int finalExchangeActive = exchangeActive;
                    DialogUtil.showFreeDialog(getContext(), String.format("活跃度达到%d后才可兑换成金币", finalExchangeActive), "知道了", new CallBack() {
                        @Override
                        public void call(Object o) {

                        }
                    });
                    return;
                }
                final int finalExchangeActive = exchangeActive;
                DialogUtil.showFreeDialog(getContext(),
                        String.format("确定使用%d活跃度兑换1000金币吗", finalExchangeActive), "确认兑换", new CallBack() {
                    @Override
                    public void call(Object o) {
                        // The balance is checked again on confirm because it may have changed
                        // while the dialog was open.
                        if (SpActive.getActive() < finalExchangeActive) {
                            ToastUtil.show(String.format("活跃度达到%d后才可兑换成金币", finalExchangeActive));
                            return;
                        }
                        // The coins are added only in the completion callback of the activity
                        // change, and the result dialog uses the reward amount returned by the
                        // score call.
                        ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_SCORE_ACTIVE_EXCHANGE, finalExchangeActive, false, activeBean -> {
                            ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4,
                                    "1000",
                                    ScoreModel.TYPE_SCORE_ACTIVE_EXCHANGE,
                                    scoreBean -> {
                                        DialogUtil.showLoopDialog((BaseActivity) getContext(),
                                                scoreBean.getRewardScore(), false);
                                    });
                        });
                    }
                });
            }
            break;
            case R.id.tv_score_exchange_active: {// 兑换活跃度
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // The coin cost of 10 activity rises with current activity: below 70 it is 1000,
                // below 120 it is 1500, below 170 it is 2000, below 220 it is 2500, and otherwise
                // 3000. For example, 150 activity costs 2000 coins.
                int exchangeScore = 0;
                if (SpActive.getActive() < 70) {
                    exchangeScore = 1000;
                } else if (SpActive.getActive() < 120) {
                    exchangeScore = 1500;
                } else if (SpActive.getActive() < 170) {
                    exchangeScore = 2000;
                } else if (SpActive.getActive() < 220) {
                    exchangeScore = 2500;
                } else {
                    exchangeScore = 3000;
                }
                if (ScoreManager.getInstance().getScore() < exchangeScore) {
                    final int finalExchangeScore = exchangeScore;
                    DialogUtil.showFreeDialog(getContext(), String.format("金币达到%d后才可兑换成活跃", finalExchangeScore), "知道了", new CallBack() {
                        @Override
                        public void call(Object o) {

                        }
                    });
                    return;
                }
                final int finalExchangeScore = exchangeScore;
                DialogUtil.showFreeDialog(getContext(),
                        String.format("确定使用%d金币兑换10活跃吗", exchangeScore), "确认兑换", new CallBack() {
                    @Override
                    public void call(Object o) {
                        // Checked again on confirm, since the coin score may have dropped while
                        // the dialog was shown.
                        if (ScoreManager.getInstance().getScore() < finalExchangeScore) {
                            ToastUtil.show(String.format("金币达到%d后才可兑换成活跃度", finalExchangeScore));
                            return;
                        }
                        // The activity is added only after coin consumption calls back, and the
                        // success dialog shows the fixed 10.
                        ScoreModel.getInstance().consumeScore(getActivity(), "1",
                                String.valueOf(finalExchangeScore),
                                scoreBean -> {
                                    // 调用活跃度
                                    ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_SCORE_EXCHANGE, 10, true, activeBean -> {
                                        DialogUtil.showActiveLoopDialog(getContext(), 10);
                                    });
                                });
                    }
                });
            }
            break;
        }
    }

    private void initCarStartPosition(int carPosition) {
        // Places the car on a tile without animation. It measures the step sizes, redraws the
        // tiles and badges for that position, loads the idle car asset asynchronously, and sets
        // the margins right away.
        initMoveParameter();
        initRunwayFinish(carPosition);
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets(getCarName(carPosition), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The parse completes later, so the view is checked again before use. Loops set to
                // 0 make the SVGA player repeat without end.
                if (ivCarTo != null) {
                    ivCarTo.setVideoItem(videoItem);
                    ivCarTo.setVisibility(View.VISIBLE);
                    ivCarTo.setLoops(0);
                    ivCarTo.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        }, list -> {
        });
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCarTo.getLayoutParams();
        // Left-facing cars are shifted right by moveRightAdd, which is 15% of a tile width. For
        // example, a 120 px tile adds 18 px.
        if (getCarName(carPosition).equals("carone_left.svga")) {
            layoutParams.setMargins(getCarLeftMargin(carPosition) + moveRightAdd, getCarTopMargin(carPosition), layoutParams.rightMargin, layoutParams.bottomMargin);
        } else {
            layoutParams.setMargins(getCarLeftMargin(carPosition), getCarTopMargin(carPosition), layoutParams.rightMargin, layoutParams.bottomMargin);
        }
        ivCarTo.setLayoutParams(layoutParams);
        // Every arrow is hidden first because setArrowDirection only ever makes one visible and
        // never hides the others.
        setArrowGone();
        setArrowDirection(carPosition);
    }

    private void runCarPosition(int position) {
        // 禁止点击
        isCanClick = false;
        // Event code 0 is posted when a move or the guide starts, 1 when the reward overlay
        // appears, and 2 when the move cycle ends.
        EventBusHelper.post(new MainTabCoverEvent(0));
        MediaPlayerUtil.playMusic(getContext(), R.raw.car_run);
        initMoveParameter();
        // The slide distance is the margin difference between the target tile and the tile before
        // it. For example, at position 6 both tiles sit in column 4, so deltaLeft is 0, while the
        // rows go from 1 to 2, so deltaTop equals one moveBottom and the car slides straight down.
        float deltaleft = 0;
        float deltaTop = 0;
        if (position > 0) {
            int moveLeft = getCarLeftMargin(position) - getCarLeftMargin(position - 1);
            int moveTop = getCarTopMargin(position) - getCarTopMargin(position - 1);
            deltaleft = moveLeft;
            deltaTop = moveTop;
        }
        setArrowGone();
        // svga1
        SVGAParser parser = new SVGAParser(getContext());
        // The running-car asset plays during the slide and is swapped for the idle asset when the
        // slide ends.
        parser.decodeFromAssets(getRunCarName(position), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                ivCarTo.setVideoItem(videoItem);
                ivCarTo.setVisibility(View.VISIBLE);
                ivCarTo.setLoops(0);
                ivCarTo.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, list -> {
        });
        // The translation lasts 1000 ms and changes only how the car is drawn. Its real position
        // changes only when the margins are rewritten in onAnimationEnd.
        final TranslateAnimation animation = new TranslateAnimation(0, deltaleft, 0, deltaTop);
        animation.setDuration(1000);
        ivCarTo.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the margins move to the target, so the car does
                // not draw at the old offset on top of its new place.
                ivCarTo.clearAnimation();
                // svga0
                SVGAParser parser = new SVGAParser(getContext());
                parser.decodeFromAssets(getCarName(position), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        ivCarTo.setVideoItem(videoItem);
                        ivCarTo.setVisibility(View.VISIBLE);
                        ivCarTo.setLoops(0);
                        ivCarTo.startAnimation();
                        if (mediaPlayerCar != null) {
                            mediaPlayerCar.release();
                            mediaPlayerCar = null;
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }, list -> {
                });
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCarTo.getLayoutParams();
                if (getCarName(position).equals("carone_left.svga")) {
                    layoutParams.setMargins(getCarLeftMargin(position) + moveRightAdd, getCarTopMargin(position), layoutParams.rightMargin, layoutParams.bottomMargin);
                } else {
                    layoutParams.setMargins(getCarLeftMargin(position), getCarTopMargin(position), layoutParams.rightMargin, layoutParams.bottomMargin);
                }
                ivCarTo.setLayoutParams(layoutParams);
                // Shows the next arrow, marks tile position - 1 as finished and greys the badge if
                // this tile holds one.
                setArrowDirection(position);
                initRunwayFinishStep(position);
                // Position 29 ends the lap: receiveMoney opens the money page and allows clicks
                // again. Every other tile plays the activity reward, whose onFinished allows
                // clicks again.
                if (position == 29) {// 保留给回到起点
                    receiveMoney();
                } else {
                    addActive(position);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initRunway() {
        // Filled only once, in board order: four rows of six tiles and a fifth row of five, 29 in
        // total. The index groups 0-5, 6-11, 12-17, 18-23 and 24-28 select the artwork in
        // initRunwayFinish.
        if (ivRunways.isEmpty()) {
            ivRunways.add(ivRunway1);
            ivRunways.add(ivRunway2);
            ivRunways.add(ivRunway3);
            ivRunways.add(ivRunway4);
            ivRunways.add(ivRunway5);
            ivRunways.add(ivRunway6);
            ivRunways.add(ivRunway7);
            ivRunways.add(ivRunway8);
            ivRunways.add(ivRunway9);
            ivRunways.add(ivRunway10);
            ivRunways.add(ivRunway11);
            ivRunways.add(ivRunway12);
            ivRunways.add(ivRunway13);
            ivRunways.add(ivRunway14);
            ivRunways.add(ivRunway15);
            ivRunways.add(ivRunway16);
            ivRunways.add(ivRunway17);
            ivRunways.add(ivRunway18);
            ivRunways.add(ivRunway19);
            ivRunways.add(ivRunway20);
            ivRunways.add(ivRunway21);
            ivRunways.add(ivRunway22);
            ivRunways.add(ivRunway23);
            ivRunways.add(ivRunway24);
            ivRunways.add(ivRunway25);
            ivRunways.add(ivRunway26);
            ivRunways.add(ivRunway27);
            ivRunways.add(ivRunway28);
            ivRunways.add(ivRunway29);
        }
    }

    private void initMoveParameter() {
        // Measured once, when both sizes are non-zero; before the layout pass the sizes read 0, so
        // later calls try again. For example, a 120 x 100 px tile gives moveBottom 90, moveRight
        // 120 and moveRightAdd 18.
        if (moveBottom == 0 || moveRight == 0) {
            moveBottom = (int) (Math.round(ivRunway1.getHeight()) * 0.9);
            moveRight = Math.round(ivRunway1.getWidth());
            moveRightAdd = (int) (Math.round(ivRunway1.getWidth()) * 0.15);
        }
    }

    private void receiveMoney() {
        // 允许点击
        isCanClick = true;
        EventBusHelper.post(new MainTabCoverEvent(2));
        MoneyExchangeInfoActivity.start(getActivity(), 1);
    }

    private void setArrowDirection(int position) {
        // No arrow is shown on the last tile. The caller must hide the arrows first, because this
        // method only ever sets one visible.
        if (position == 29) {
            setArrowGone();
            return;
        }
        // Right arrows on 1-4, 13-16 and 25-28; left arrows on 7-10 and 19-22; down arrows on 0,
        // 5, 6, 11, 12, 17, 18, 23 and 24, where the track turns to the next row.
        if ((position >= 1 && position < 5)
                || (position >= 13 && position < 17)
                || (position >= 25)) {
            ivCarRight.setVisibility(View.VISIBLE);
        } else if ((position >= 7 && position < 11)
                || (position >= 19 && position < 23)) {
            ivCarLeft.setVisibility(View.VISIBLE);
        } else {
            ivCarDown.setVisibility(View.VISIBLE);
        }
    }

    private void setArrowGone() {
        if (ivCarRight.getVisibility() != View.GONE) {
            ivCarRight.setVisibility(View.GONE);
        }
        if (ivCarLeft.getVisibility() != View.GONE) {
            ivCarLeft.setVisibility(View.GONE);
        }
        if (ivCarDown.getVisibility() != View.GONE) {
            ivCarDown.setVisibility(View.GONE);
        }
    }

    private void initRunwayFinish(int position) {
        initDoubleActive(position);
        // For a non-zero position, tiles 0 to position - 1 get the finished background and their
        // group icon; tiles at or after position are not touched. Position 0 resets all 29 to
        // their group backgrounds with a transparent foreground. Either branch needs the full list
        // of 29 tiles, and position must not exceed 29.
        if (position > 0 && ivRunways.size() == 29) {
            for (int i = 0; i < position; i++) {
                ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_finish);
                if (i <= 5) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active1);
                } else if (i <= 11) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active3);
                } else if (i <= 17) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active5);
                } else if (i <= 23) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active7);
                } else {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active9);
                }
            }
        } else if (position == 0 && ivRunways.size() == 29) {
            for (int i = 0; i < 29; i++) {
                ivRunways.get(i).setImageResource(R.color.transparent);
                if (i <= 5) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_one);
                } else if (i <= 11) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_two);
                } else if (i <= 17) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_three);
                } else if (i <= 23) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_four);
                } else {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_five);
                }
            }
        }
    }

    private void initDoubleActive(int carPosition) {
        // The badges sit at positions 10, 16 and 22 for badges 1, 2 and 3. From 22 all are grey,
        // from 16 the first two, from 10 the first. A pulse is added only when a badge has none,
        // so repeated calls do not restart it.
        if (carPosition >= 22) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive1.clearAnimation();
            ivDoubleActive2.clearAnimation();
            ivDoubleActive3.clearAnimation();
        } else if (carPosition >= 16) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive1.clearAnimation();
            ivDoubleActive2.clearAnimation();
            if (ivDoubleActive3.getAnimation() == null) {
                ivDoubleActive3.setAnimation(AnimationUtil.scaleBox());
            }
        } else if (carPosition >= 10) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive1.clearAnimation();
            if (ivDoubleActive2.getAnimation() == null) {
                ivDoubleActive2.setAnimation(AnimationUtil.scaleBox());
            }
            if (ivDoubleActive3.getAnimation() == null) {
                ivDoubleActive3.setAnimation(AnimationUtil.scaleBox());
            }
        } else {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active);
            if (ivDoubleActive1.getAnimation() == null) {
                ivDoubleActive1.setAnimation(AnimationUtil.scaleBox());
            }
            if (ivDoubleActive2.getAnimation() == null) {
                ivDoubleActive2.setAnimation(AnimationUtil.scaleBox());
            }
            if (ivDoubleActive3.getAnimation() == null) {
                ivDoubleActive3.setAnimation(AnimationUtil.scaleBox());
            }
        }
    }

    private void initDoubleActiveStep(int position) {
        // Greys only the badge reached by this single step; the other badges are not changed.
        if (position == 22) {
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive3.clearAnimation();
        } else if (position == 16) {
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive2.clearAnimation();
        } else if (position == 10) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive1.clearAnimation();
        }
    }

    private void initRunwayFinishStep(int position) {
        initDoubleActiveStep(position);
        // Marks the single tile just landed on, index position - 1, using the same grouping as
        // initRunwayFinish. For example, position 13 marks index 12, which is in the third group.
        if (position > 0 && ivRunways.size() == 29) {
            ivRunways.get(position - 1).setBackgroundResource(R.mipmap.ic_free_finish);
            if (position - 1 <= 5) {
                ivRunways.get(position - 1).setImageResource(R.mipmap.ic_free_active1);
            } else if (position - 1 <= 11) {
                ivRunways.get(position - 1).setImageResource(R.mipmap.ic_free_active3);
            } else if (position - 1 <= 17) {
                ivRunways.get(position - 1).setImageResource(R.mipmap.ic_free_active5);
            } else if (position - 1 <= 23) {
                ivRunways.get(position - 1).setImageResource(R.mipmap.ic_free_active7);
            } else {
                ivRunways.get(position - 1).setImageResource(R.mipmap.ic_free_active9);
            }
        }
    }

    private int getCarLeftMargin(int position) {
        // Column index 0 to 4 times moveRight, added to ivCar's left margin. The track goes right
        // along odd rows and left along the rows after them. Positions 0, 1, 11, 12, 13, 23, 24
        // and 25 fall into column 0 by default. For example, position 8 with a base of 30 and
        // moveRight 120 gives 30 + 360 = 390.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCar.getLayoutParams();
        int left = layoutParams.leftMargin;
        switch (position) {
            case 2:
            case 10:
            case 14:
            case 22:
            case 26:
                left = left + moveRight * 1;
                break;
            case 3:
            case 9:
            case 15:
            case 21:
            case 27:
                left = left + moveRight * 2;
                break;
            case 4:
            case 8:
            case 16:
            case 20:
            case 28:
                left = left + moveRight * 3;
                break;
            case 5:
            case 6:
            case 7:
            case 17:
            case 18:
            case 19:
            case 29:
                left = left + moveRight * 4;
                break;
            default:
                left = left + moveRight * 0;
                break;
        }
        return left;
    }

    private int getCarTopMargin(int position) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCar.getLayoutParams();
        // Row index 0 to 9 times moveBottom, added to ivCar's top margin. Rows 1, 3, 5, 7 and 9
        // hold five positions each, and rows 2, 4, 6 and 8 hold the single turning tile. Positions
        // outside 0 to 29 keep the base margin.
        int top = layoutParams.topMargin;
        switch (position) {
            case 0:// 0
                break;
            case 1:// 1
            case 2:
            case 3:
            case 4:
            case 5:
                top = top + moveBottom * 1;
                break;
            case 6:// 2
                top = top + moveBottom * 2;
                break;
            case 7:// 3
            case 8:
            case 9:
            case 10:
            case 11:
                top = top + moveBottom * 3;
                break;
            case 12:// 4
                top = top + moveBottom * 4;
                break;
            case 13:// 5
            case 14:
            case 15:
            case 16:
            case 17:
                top = top + moveBottom * 5;
                break;
            case 18:// 6
                top = top + moveBottom * 6;
                break;
            case 19: // 7
            case 20:
            case 21:
            case 22:
            case 23:
                top = top + moveBottom * 7;
                break;
            case 24:// 8
                top = top + moveBottom * 8;
                break;
            case 25: // 9
            case 26:
            case 27:
            case 28:
            case 29:// 保留给回到起点
                top = top + moveBottom * 9;
                break;
        }
        return top;
    }

    private void showLoginDialog() {
        // Opens the login page; the callback passed to it posts a LoginStatusEvent with true.
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi relative to 160. For example, 10 dp at 480 dpi gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The inverse of convertDpToPixel: 30 px at 480 dpi gives 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public void addActive(int position) {
        // A worker thread is used because Glide's submit().get() blocks until the bitmap is
        // loaded, and Glide does not allow that wait on the main thread.
        new Thread(() -> {
            try {
                // Called first for its side effect: it sets svgaActive to the icon for this tile's
                // reward before that icon is loaded.
                getActive(position);
                Bitmap bitmap = null;
                RequestOptions options = new RequestOptions()
                        .override(100, 100)
                        .fitCenter();
                // The reward icon is loaded as a 100 x 100 bitmap with fitCenter, to replace the
                // dynamic image keyed "picnum" inside free_active.svga.
                bitmap = Glide.with(MyApplication.getAppContext()).asBitmap().load(svgaActive).apply(options).submit().get();
                Bitmap finalBitmap = bitmap;
                // SVGA parsing and all view changes run back on the UI thread.
                ThreadHelper.runOnUiThread(() -> {
                    new SVGAParser(getContext()).decodeFromAssets("free_active.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            dynamicEntity.setDynamicImage(finalBitmap, "picnum");
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            svgaFreeActive.setImageDrawable(drawable);
                            vFreeBg.setVisibility(View.VISIBLE);
                            EventBusHelper.post(new MainTabCoverEvent(1));
                            svgaFreeActive.setVisibility(View.VISIBLE);
                            // Plays exactly once, so onFinished fires once and closes the overlay.
                            svgaFreeActive.setLoops(1);
                            svgaFreeActive.startAnimation();
                            svgaFreeActive.setCallback(new SimpleSVGACallback() {

                                @Override
                                public void onStep(int i, double v) {
                                    // Frame-keyed actions: sounds at frames 10 and 68, a pulse of
                                    // the activity panel at frame 90, and at frame 105 the actual
                                    // activity grant for the amount from getActive. The flags keep
                                    // the last two from repeating within one playback.
                                    if (i == 10) {
                                        MediaPlayerUtil.playMusic(getContext(), R.raw.get_prize3);
                                    }
                                    if (i == 68) {
                                        MediaPlayerUtil.playMusic(getContext(), R.raw.get_prize);
                                    }
                                    if (i == 90 && runScaleBox) {
                                        runScaleBox = false;
                                        clActiveInfo.startAnimation(AnimationUtil.scaleBoxOne());
                                    }
                                    if (i == 105 && runOne) {
                                        runOne = false;
                                        ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, getActive(position), true, activeBean -> {
                                            MediaPlayerUtil.playMusic(getContext(), R.raw.get_prize2);
                                        });
                                    }
                                }

                                @Override
                                public void onPause() {
                                    super.onPause();
                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    // Hides the overlay, posts cover event 2 and resets the
                                    // once-per-playback flags. Setting isCanClick ends the move
                                    // cycle started in runCarPosition.
                                    svgaFreeActive.setVisibility(View.GONE);
                                    vFreeBg.setVisibility(View.GONE);
                                    EventBusHelper.post(new MainTabCoverEvent(2));
                                    runOne = true;
                                    runScaleBox = true;
                                    isCanClick = true;
                                }
                            });
                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {
                    });
                });
            } catch (Exception e) {
            }
        }).start();
    }

    final int getActive(int position) {
        // Also sets svgaActive as a side effect. The badge tiles are checked first and pay double
        // their row value: 10 gives 6 instead of 3, 16 gives 10 instead of 5, and 22 gives 14
        // instead of 7.
        switch (position) {
            case 10:
                svgaActive = R.mipmap.ic_active_six;
                return 6;
            case 16:
                svgaActive = R.mipmap.ic_active_ten;
                return 10;
            case 22:
                svgaActive = R.mipmap.ic_active_fourteen;
                return 14;
        }
        // The ranges are shifted by one from the tile index groups because position p lands on
        // tile p - 1. Positions 1-6 give 1, 7-12 give 3, 13-18 give 5, 19-24 give 7 and 25-28 give
        // 9. Position 0 falls in the first range, and 29 or more returns 0.
        if (position <= 6) {
            svgaActive = R.mipmap.ic_active_one;
            return 1;
        } else if (position <= 12) {
            svgaActive = R.mipmap.ic_active_three;
            return 3;
        } else if (position <= 18) {
            svgaActive = R.mipmap.ic_active_five;
            return 5;
        } else if (position <= 24) {
            svgaActive = R.mipmap.ic_active_seven;
            return 7;
        } else if (position <= 28) {
            svgaActive = R.mipmap.ic_active_nine;
            return 9;
        }
        svgaActive = R.mipmap.ic_active_one;
        return 0;
    }

    private void showGuideFree() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights the go button with a rounded cutout, corner 20 and padding 10, over a black
        // mask at alpha 210.
        builder.setTargetView(ivGo)
                .setFullingColorId(R.color.black)
                .setAlpha(210)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Dismissing the guide marks it as seen and makes one free step. No ad, daily car
                // use or login check applies, but the step follows the same wrap rule at 30.
                SpGuide.setGuideFree(true);
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                carPosition = carPosition + 1;
                if (carPosition >= 30) {
                    initCarStartPosition(0);
                    carPosition = 1;
                }
                SPUtils.put(CAR_POSITION, carPosition);
                runCarPosition(carPosition);
            }
        });
        GuideFreeComponent component = new GuideFreeComponent();
        builder.addComponent(component);
        final Guide guide = builder.createGuide();
        component.setListener(new GuideFreeComponent.Listener() {
            @Override
            public void onConfirm() {
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                // Confirming only dismisses the guide; the step itself runs in onDismiss.
                guide.dismiss();
            }
        });
        guide.show(getActivity());
    }

    private String getCarName(int position) {
        // Positions 6-11 and 18-23 use the left-facing idle car: the rows that run leftward, plus
        // the turning tile before each. initCarStartPosition and runCarPosition compare this name
        // to apply the moveRightAdd shift.
        if ((position > 5 && position < 12)
                || (position > 17 && position < 24)) {
            return "carone_left.svga";
        }
        return "carone.svga";
    }

    private String getRunCarName(int position) {
        // Uses the same ranges for the running asset, chosen by the move's destination. For
        // example, the downward slide into 6 already shows the left-facing running car.
        if ((position > 5 && position < 12)
                || (position > 17 && position < 24)) {
            return "cartwo_left.svga";
        }
        return "cartwo.svga";
    }
}
