/*
 * Runs the app's home screen: it sets up the bottom tabs and view pager, logs in as a tourist when
 * no login is saved, and runs two clocks. A one-second Timer preloads the listed auto ads and
 * counts visible seconds toward an interstitial ad. An Interval, started by GuideEvent,
 * periodically fetches tower, bidding and draw data and calls initCircleMission. Fetch callbacks
 * add string keys to queueHelper, and initCircleMission shows the highest-priority queued pop-up
 * while the SpConfig main-dialog flag is clear. Each show method sets that flag, and its dialog or
 * guide callbacks remove the key, so pop-ups appear one at a time.
 */
package com.pritania.core.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.drake.interval.Interval;
import com.google.android.material.tabs.TabLayout;
import com.lanrotro.log.KLog;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.EmulatorActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.SpNewUser;
import com.pritania.cache.config.SpConfig;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.music.SpMusic;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.token.SpToken;
import com.pritania.config.Config;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.miaosha.MiaoShaRecordActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.core.update.UpdateViewModel;
import com.pritania.core.zero_bidding.ZeroBiddingViewModel;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureMoreDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingSuccessDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingSuccessMoreDialog;
import com.pritania.core.zero_bidding.entity.OutBiddingInfo;
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess;
import com.pritania.core.zero_bidding.exchange.ExchangeBiddingViewModel;
import com.pritania.dialog.DrawLotteryResultDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.entity.LoginBean;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.event.GetActiveEvent;
import com.pritania.event.GuideEvent;
import com.pritania.event.HasReplyInfoEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.event.ResetFloatEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ActiveModel;
import com.pritania.model.ExchangeModel;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.model.SnapUpModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.service.BgmService;
import com.pritania.util.AppUtils;
import com.pritania.util.CheckDeviceHelper;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.RankingSchemeHelper;
import com.pritania.util.FastClickUtil;
import com.pritania.util.PlatformUtil;
import com.pritania.util.SetList;
import com.pritania.util.SignHelper;
import com.pritania.util.ZeroBiddingDialogUtil;
import com.pritania.util.risk.RiskStrategyHelper;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.ad_cpm_only_save.AdCpmOnlySaveHelper;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper;
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper;
import com.sw.basiclib.analysis.ks_event.KsEventEnum;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.entity.DiyAutoRewardBean;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.risk.api.RiskApi;
import com.sw.risk.api.callback.RiskCallBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its layout comes from getLayout and its start-up work from initLayout, which the BaseActivity
 * subclass contract calls; views are bound by ButterKnife through the BindView fields.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.iv_main_tab_cover)
    ImageView ivMainTabCover;
    @BindView(R.id.cl_guide)
    ConstraintLayout clGuide;
    @BindView(R.id.cl_guide0)
    ConstraintLayout clGuide0;
    @BindView(R.id.cl_guide1)
    ConstraintLayout clGuide1;
    @BindView(R.id.cl_guide2)
    ConstraintLayout clGuide2;
    @BindView(R.id.cl_guide3)
    ConstraintLayout clGuide3;
    @BindView(R.id.cl_guide4)
    ConstraintLayout clGuide4;
    @BindView(R.id.tv_main_coin_num)
    TextView tvMainCoinNum;
    @BindView(R.id.tv_current_price3)
    TextView tvCurrentPrice3;

    @BindView(R.id.cl_guide_exchange_record)
    ConstraintLayout clGuideExchange;

    @BindView(R.id.cl_guide_exchange_bidding_record)
    ConstraintLayout clGuideExchangeBidding;

    @BindView(R.id.cl_guide_my)
    ConstraintLayout clGuideMy;
    @BindView(R.id.cl_guide_bidding_my)
    ConstraintLayout clGuideMyBidding;

    /**
     * Set true when the exchange-record guide is shown and reset to false when its pointer is
     * tapped.
     */
    private boolean guideExchange = false;
    @BindView(R.id.tv_tip0_exchange)
    TextView tvTip0Exchange;

    /**
     * Owns the wiring between mTabLayout and mViewPager made in initLayout; switchPage keeps the
     * two in step by hand.
     */
    private MainTabHelper mainTabHelper;

    /**
     * Last non-null result of initTowerPop, read by showCanRankDialog; each successful fetch
     * overwrites it.
     */
    private TowerPopEntity towerPopEntity;

    /**
     * Coin figure from the latest GuideEvent, shown in the main guide's price text when guide()
     * runs.
     */
    private int mCoinCount;

    //定时器
    private Timer mAppTimer;
    /**
     * Runs on the Timer's own background thread, not the UI thread, once per second for the life
     * of the activity.
     */
    private TimerTask mAppTimerTask;
    //插屏间隔计时
    private int mInsertTime = 0;
    //是否显示插屏
    private boolean isMainVisible = true;
    /**
     * True from onAdShow until onReward or onError, so a second interstitial is not requested
     * while one is on screen.
     */
    private boolean isInsertVisible = false;

    //弹窗助手
    private SetList<String> queueHelper = new SetList<>();

    //零元竞拍中奖列表
    private List<ZeroBiddingSuccess.ZeroBiddingSuccessBean> mBiddingSuccessListBean;
    /**
     * Filled by the out-bidding observer and read by showBiddingFailDialog; null means there is
     * nothing to show.
     */
    private List<OutBiddingInfo.OutBiddingInfoBean> mBiddingFailureListBean;
    //零元竞拍vm
    private ZeroBiddingViewModel zeroBiddingViewModel;
    //抽奖弹窗
    private LastDrawRecordBean lastDrawRecordBean;
    // 定时器组件
    private Interval interval = null;

    @Override
    protected int getLayout() {
        // Vertical main layout whose view ids the BindView fields below refer to.
        return R.layout.activity_main_vertical;
    }

    @Override
    protected void initLayout() {
        // Registered first so the Subscribe handlers can receive events posted during set-up;
        // onDestroy unregisters.
        EventBusHelper.register(this);

        //激活数据上报
        CsjActivationAnalysisReportHelper.reportActivation(this);
        //自动预加载广告
        AdManage.getInstance().initAutoAd(this);
        //初始化底部导航栏
        mainTabHelper = new MainTabHelper(this);
        // Must run after the views are bound, because it receives the bound tab layout and pager.
        mainTabHelper.init(mTabLayout, mViewPager);

        //队列判定
        if (AdConfig.OPEN_AD) {
            // Outside app-store mode the required count of watched reward ads drops to zero, so
            // the location prompt can be queued on first launch.
            if (!AppStoreHelper.isAppStore(this)) {
                Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 0;
            }
            // Queues the location prompt only when SpPermission allows it and the reward videos
            // already shown reach the threshold, for example 0 shown against a threshold of 0
            // passes.
            if (SpPermission.isShowLocationPermission() &&  SpAdShowTimes.getRewardVideoShowTime() >= Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES) {
                // Skipped when fine location is already granted; otherwise the show time is saved
                // before queueing so SpPermission can pace later prompts.
                if (!AndPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    SpPermission.saveShowLocationPermissionTime();
                    queueHelper.add("locationDialog");
                }
            }
            // Sign-in is queued on every launch with ads on; it ranks below the location and guide
            // keys in initCircleMission.
            queueHelper.add("signInDialog");
        }

        //监听vm
        zeroBiddingViewModel = new ViewModelProvider(this).get(ZeroBiddingViewModel.class);
        // Observers are attached before any bidding fetch starts, so the first results from
        // initTimer are not missed.
        initResponseListener();

        //未登录  先登陆
        if (!SpUser.checkLogin()) {
            // Tourist login with a device id and a fresh generated uid; the icon URL is stored
            // with the user info when login succeeds.
            login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this),CommonUtil.genUid(), "http://www.avatar-host.example/static/head/head_qp4.png", LoginPlatform.Tourist));
        }
        //已登录
        else {
            // With a saved login, the stored token goes to each report helper here, as login()
            // does after a fresh login.
            RewardCpmReportHelper.updateToken(SpToken.getToken());
            OtherCpmReportHelper.updateToken(SpToken.getToken());
            AdCpmOnlySaveHelper.updateToken(SpToken.getToken());
            BindPlatformInfoHelper.bindInfo(this,SpToken.getToken());
            AppStoreTfHelper.updateToken(SpToken.getToken());
            AppStoreTfHelper.bindPlatform(this);
            //更新积分信息
            ScoreModel.getInstance().getUserScoreInfo(it -> {
            });
            //更新活跃度信息
            ActiveModel.getInstance().getUserActivity(it -> {
            });

            //风控检测   如果是虚拟设备  禁止使用功能
            CheckDeviceHelper.checkDevice(this, () -> {
                // The device check's callback only acts when AdConfig.RISK_FZ is set, and then
                // opens EmulatorActivity.
                if (AdConfig.RISK_FZ) {
                    KLog.e("sw_risk","fz");
                    startActivity(new Intent(this, EmulatorActivity.class));
                }
            });
        }

        //vm
        MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        //配置
        mainViewModel.getCommonConfig();
        //瀑布流
        mainViewModel.getWaterfallFlowGroup();
        //检更
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Version check runs 2500 ms after start-up, through a ViewModel scoped to this
                // activity.
                new ViewModelProvider(MainActivity.this).get(UpdateViewModel.class).getVersionInfo(MainActivity.this);
            }
        }, 2500);
        //定时器检测自动广告
        if (mAppTimer == null) {
            // Created only if absent; onDestroy cancels it and sets it back to null.
            mAppTimer = new Timer();
        }
        mAppTimerTask = new TimerTask() {
            @Override
            public void run() {
                //自动广告数据源
                //定时检测广告的时间 ++
                if (SpInitConfig.openDiyAutoReward()) {
                    // Each ad entry's cacheTime counts seconds; when it reaches the shared
                    // configured value it is zeroed and its posId preloaded. With a value of 30,
                    // each posId reloads every 30 ticks; the edited list is saved back each tick
                    // so the counts persist.
                    List<DiyAutoRewardBean> adList = SpInitConfig.getInitConfig().getAdList();
                    for (DiyAutoRewardBean it : adList) {
                        it.setCacheTime(it.getCacheTime() + 1);
                        if (it.getCacheTime() >= SpInitConfig.getInitConfig().getCacheTime()) {
                            it.setCacheTime(0);
                            AdManage.getInstance().initDiyAutoAd(MainActivity.this, it.posId);
                        }
                    }
                    SpInitConfig.saveInitConfig(SpInitConfig.getInitConfig().setAdList(adList));
                }
                //插屏检测
                //检测前台  如果在主页 则计时
                if (isMainVisible) {
                    // Counts only while the activity is resumed, since onResume sets isMainVisible
                    // and onPause clears it.
                    mInsertTime++;
                }
                //不为0代表开启  判定条件，不为0，主界面可见，弹窗不可见
                if (Config.INSERT_TIME > 0 && mInsertTime >= Config.INSERT_TIME) {
                    // The counter is reset before the visibility checks, so a blocked attempt
                    // waits a full interval again rather than retrying on the next tick.
                    mInsertTime = 0;
                    if (isInsertVisible || Constant.IS_Show_COIN_DIALOG) {
                        return;
                    }
                    // Requests the interstitial with position code 13; only the callbacks that
                    // change isInsertVisible have bodies.
                    AdManage.getInstance().showInsertAd(MainActivity.this, 13, new RewardVideoAdCallBack() {
                        @Override
                        public void onReward() {
                            //返回也重置
                            isInsertVisible = false;
                        }

                        @Override
                        public void onAdShow(RewardInfoBean rewardInfoBean) {
                            isInsertVisible = true;
                        }

                        @Override
                        public void onError(String s) {
                            //返回也重置
                            isInsertVisible = false;
                        }

                        @Override
                        public void onAdComplete() {

                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });
                }
            }
        };
        //启动
        mAppTimer.schedule(mAppTimerTask, 0, 1000);

        //激活
        KsEventReportHelper.apiReport(this, KsEventEnum.OPEN_APP);
        TtEventReportHelper.apiReport(this, TtEventEnum.OpenApp);
        //新激活数据上报
        KsEventReportHelper.apiReport(this, KsEventEnum.ACTIVE);
    }

    /**
     * Called every 120 ticks by initTimer; only a non-empty list is kept and queued, and errors
     * leave the previous record in place.
     */
    private void initDrawLottery() {
        SnapUpModel.getInstance().getLastDrawRecord(new CommonCallBack<LastDrawRecordBean>() {
            @Override
            public void onCallBack(LastDrawRecordBean bean) {
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    lastDrawRecordBean = bean;
                    queueHelper.add("drawRecord");
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Observers stay tied to this activity's lifecycle; each result either stores the list and
     * queues its key or clears the field to null.
     */
    private void initResponseListener() {
        //监听竞拍失败列表
        zeroBiddingViewModel.getOutBiddingInfoResult().observe(this, outBiddingInfoBeans -> {
            // A null or empty failure list clears the field, so a key still queued is dropped when
            // showBiddingFailDialog finds nothing.
            if (outBiddingInfoBeans != null && outBiddingInfoBeans.size() > 0) {
                mBiddingFailureListBean = outBiddingInfoBeans;
                queueHelper.add("biddingFailure");
            } else {
                mBiddingFailureListBean = null;
            }
        });
        //监听中奖列表
        zeroBiddingViewModel.getSuccessBiddingResult().observe(this, zeroBiddingSuccessBeans -> {
            if (zeroBiddingSuccessBeans != null && zeroBiddingSuccessBeans.size() > 0) {
                mBiddingSuccessListBean = zeroBiddingSuccessBeans;
                //计算倒计时  24小时
                for (int i = 0; i < mBiddingSuccessListBean.size(); i++) {
                    // Each win gets an end time 24 hours after its createDate: 24 * 60 * 60 * 1000
                    // = 86,400,000 ms added to the parsed creation time.
                    mBiddingSuccessListBean.get(i).setEndTime(DateUtil.stringToTimeMillis(mBiddingSuccessListBean.get(i).getCreateDate()) + 24 * 60 * 60 * 1000);
                }
                queueHelper.add("biddingSuccess");
            } else {
                mBiddingSuccessListBean = null;
            }
        });
    }

    private void initBiddingSuccess() {
        // Only starts the fetch; the result arrives through the observer in initResponseListener.
        zeroBiddingViewModel.getBiddingSuccess();
    }

    private void initBiddingFailure() {
        // Fetch only; the observer on getOutBiddingInfoResult handles the list.
        zeroBiddingViewModel.toGetOutBiddingInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the interstitial counter in the Timer task while another screen is in front.
        isMainVisible = false;
    }

    private void login(ThreePlatformUserInfoEntity entity) {
        // Posts to app/appLogin with parameters built from the platform entity; results come back
        // through the callback on ClassCallBack.
        MyHttpUtil.post("app/appLogin", LoginUtil.INSTANCE.getLoginParameter(entity, MyApplication.getAppContext())).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //大厂模式
                if (AppStoreHelper.isAppStore()) {
                    AdConfig.RISK_FZ = true;
                    AdConfig.OPEN_AD = false;
                    //TODO 目前直接拦截
                    KLog.e("sw_risk", "fz");
                    startActivity(new Intent(MainActivity.this, EmulatorActivity.class));
                }
            }

            @Override
            public void onResponse(Result<LoginBean> response, int id) {
                // Success needs resultCode 1 and a non-null body; anything else goes to the same
                // app-store handling as a network error.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    // Server fields fill the user record, but the icon URL and login platform come
                    // from the entity passed in.
                    SpUser.saveUserInfo(new UserInfoEntity(response.getResultBody().getUserId(), response.getResultBody().getUid(), response.getResultBody().getRegTime(), response.getResultBody().getName(), response.getResultBody().getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
                    // Saved before bindInfo, which reads the token back through SpToken.getToken.
                    SpToken.saveToken(response.getResultBody().getToken());

                    BindPlatformInfoHelper.bindInfo(MainActivity.this, SpToken.getToken());
                    AppStoreTfHelper.bindPlatform(MainActivity.this);

                    // Score and activity are saved and the app-wide copies refreshed before
                    // LoginStatusEvent is posted.
                    SpScore.saveScore(response.getResultBody().getIntegral());
                    MyApplication.updateScore();
                    SpActive.saveActive(response.getResultBody().getActivity());
                    MyApplication.updateActive();
                    //风控检测   如果是虚拟设备  禁止使用功能
                    CheckDeviceHelper.checkDevice(MainActivity.this, () -> {
                        if (AdConfig.RISK_FZ) {
                            KLog.e("sw_risk", "fz");
                            startActivity(new Intent(MainActivity.this, EmulatorActivity.class));
                        }
                    });

                    // Risk login runs only when strategy 1 is on; a danger verdict from RiskApi
                    // opens EmulatorActivity and logs the score.
                    if (RiskStrategyHelper.openStrategy(1)) {
                        RiskApi.login(response.getResultBody().getUid(), response.getResultBody().getName(), response.getResultBody().getRegTime(), PlatformUtil.getRiskType(entity.getLoginPlatform()), new RiskCallBack() {
                            @Override
                            public void onCall(int code) {
                                if (RiskApi.isDanger()) {
                                    KLog.e("sw_risk", "risk danger limit. score:" + RiskApi.getScore());
                                    startActivity(new Intent(MainActivity.this, EmulatorActivity.class));
                                }
                            }

                            @Override
                            public void onError(String s) {}
                        });
                    }

                    // Posted last, once user, token, score and activity are stored, so subscribers
                    // read fresh values.
                    EventBusHelper.post(new LoginStatusEvent(true));
                } else {
                    //大厂模式
                    if (AppStoreHelper.isAppStore()) {
                        AdConfig.RISK_FZ = true;
                        AdConfig.OPEN_AD = false;
                        //TODO 目前直接拦截
                        KLog.e("sw_risk", "fz");
                        startActivity(new Intent(MainActivity.this, EmulatorActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Handles taps on the guide overlays, advancing the main guide and the two exchange guides
     * step by step.
     */
    @OnClick({R.id.cl_guide0, R.id.cl_guide1, R.id.cl_guide2, R.id.cl_guide3, R.id.cl_guide4,R.id.cl_guide_exchange_record,
    R.id.cl_guide_exchange_bidding_record, R.id.cl_guide_my,R.id.cl_guide_bidding_my, 2131297469})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within FastClickUtil's window are ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // New users start at step 0 and returning users at step 1, and both paths join at step
            // 2.
            case R.id.cl_guide0:
            case R.id.cl_guide1:
                initGuideStep(2);
                break;
            case R.id.cl_guide2:
                initGuideStep(3);
                break;
            case R.id.cl_guide3:
                initGuideStep(4);
                break;
            case R.id.cl_guide4:
                // The final step clears the main-dialog flag, marks the guide done and removes
                // guideMain, which lets initCircleMission show the next key.
                SpConfig.saveMainDialogShow(false);
                SpGuide.setGuide(true);
                queueHelper.remove("guideMain");
                clGuide.setVisibility(View.GONE);
                break;
            case R.id.cl_guide_exchange_record:
                // The guide is marked done before the overlays are hidden, so onResume does not
                // re-queue it.
                SpGuide.setGuideExchange(true);
                guideExchange = false;
                initGuideExchangeStep(2);
                break;
            case R.id.cl_guide_my:
                // Moves to tab 3 before showing the record pointer, so the pointer appears over
                // that page.
                switchPage(3);
                initGuideExchangeStep(1);
                break;
            case R.id.cl_guide_exchange_bidding_record:
                SpGuide.setGuideExchangeBidding(true);
                initGuideExchangeBiddingStep(2);
                break;
            case R.id.cl_guide_bidding_my:
                switchPage(3);
                initGuideExchangeBiddingStep(1);
                break;
        }
    }

    private void guide(int coinCount) {
        // Shows the overlay with every step hidden, then fills the coin texts and picks the first
        // step.
        clGuide.setVisibility(View.VISIBLE);
        clGuide0.setVisibility(View.INVISIBLE);
        clGuide1.setVisibility(View.INVISIBLE);
        clGuide2.setVisibility(View.INVISIBLE);
        clGuide3.setVisibility(View.INVISIBLE);
        clGuide4.setVisibility(View.INVISIBLE);
        tvMainCoinNum.setText(SpScore.getNoZeroScoreStr());
        tvCurrentPrice3.setText(coinCount + "");
        //新用户
        if (SpNewUser.isNewUserWelfare()) {
            initGuideStep(0);
        }
        //老用户
        else {
            initGuideStep(1);
        }
    }

    //------------------------------------------------------------------------------------------------------------

    private void initGuideStep(int step) {
        // Shows exactly one of the five step layers for 0 to 4; any other value leaves the layers
        // as they are.
        switch (step) {
            case 0:
                clGuide0.setVisibility(View.VISIBLE);
                clGuide1.setVisibility(View.INVISIBLE);
                clGuide2.setVisibility(View.INVISIBLE);
                clGuide3.setVisibility(View.INVISIBLE);
                clGuide4.setVisibility(View.INVISIBLE);
                break;
            case 1:
                clGuide0.setVisibility(View.INVISIBLE);
                clGuide1.setVisibility(View.VISIBLE);
                clGuide2.setVisibility(View.INVISIBLE);
                clGuide3.setVisibility(View.INVISIBLE);
                clGuide4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                clGuide0.setVisibility(View.INVISIBLE);
                clGuide1.setVisibility(View.INVISIBLE);
                clGuide2.setVisibility(View.VISIBLE);
                clGuide3.setVisibility(View.INVISIBLE);
                clGuide4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                clGuide0.setVisibility(View.INVISIBLE);
                clGuide1.setVisibility(View.INVISIBLE);
                clGuide2.setVisibility(View.INVISIBLE);
                clGuide3.setVisibility(View.VISIBLE);
                clGuide4.setVisibility(View.INVISIBLE);
                break;
            case 4:
                clGuide0.setVisibility(View.INVISIBLE);
                clGuide1.setVisibility(View.INVISIBLE);
                clGuide2.setVisibility(View.INVISIBLE);
                clGuide3.setVisibility(View.INVISIBLE);
                clGuide4.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new auth manager is made for each result and passed the request, result code and data.
        UmThreePlatformAuthManager u = new UmThreePlatformAuthManager(this);
        u.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the interstitial counter before the refreshes below.
        isMainVisible = true;
        initRedPoint();
        // a friend's help code copied from a ranking (RankingCopyDialog)
        RankingSchemeHelper.getRankingHelpCode(this);
        EventBusHelper.post(new ResetFloatEvent());
        // Once the main guide is done, each resume re-checks whether the exchange-record and
        // bidding guides should be queued.
        if (SpGuide.isGuide()){
            //开启引导
            initGuideExchangeRecord();
            initGuideExchangeBidding();
        }
    }


    /**
     * Each check writes a Constant flag and posts a matching event: true on onCall, false on
     * onError.
     */
    private void initRedPoint() {
        //排名红点
        ExchangeModel.getInstance().hasTowerCount(this, new NormalCallBack() {
            @Override
            public void onCall() {
                Constant.isHasRedRank = true;
                EventBusHelper.post(new RedPointEvent(true));
            }

            @Override
            public void onError(String s) {
                Constant.isHasRedRank = false;
                EventBusHelper.post(new RedPointEvent(false));
            }
        });
        ExchangeModel.getInstance().hasReplyInfo(this, new NormalCallBack() {
            @Override
            public void onCall() {
                Constant.isHasRedReply = true;
                EventBusHelper.post(new HasReplyInfoEvent(true));
            }

            @Override
            public void onError(String s) {
                Constant.isHasRedReply = false;
                EventBusHelper.post(new HasReplyInfoEvent(false));
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (AdConfig.OPEN_AD) {
            // With ads on, leaving needs confirmation through the quit dialog, which then runs the
            // normal back action.
            DialogUtil.showQuitDialog(this, () -> super.onBackPressed());
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetActiveEvent event) {
        // Switches to tab 1 when a GetActiveEvent arrives.
        switchPage(1);
    }

    /**
     * @param position 底部导航栏的页签序号
     */
    public void switchPage(int position) {
        // Sets the tab and the pager separately so both show the same position.
        mTabLayout.selectTab(mTabLayout.getTabAt(position));
        mViewPager.setCurrentItem(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        // A coin count above 0 queues the main guide, unless it was already completed.
        mCoinCount = event.getItemOneCoin();
        //大于0展示
        if (mCoinCount > 0) {
            //未引导
            if (!SpGuide.isGuide()) {
                queueHelper.add("guideMain");
            }
        }
        //启动定时器
        initTimer();
    }

    /**
     * Does nothing with ads off. Each call builds and starts a new one-second Interval and stores
     * it in interval; onlyResumed ties its ticks to the activity being resumed.
     */
    private void initTimer() {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        interval = new Interval(1, TimeUnit.SECONDS).subscribe((function2, aLong) -> {
            //300s
            if (aLong % 300 == 0) {
                initTowerPop();
            }
            // The bidding period in seconds is getCountDownBidding() / 1000; a countdown of 60000
            // ms refetches both lists every 60 ticks.
            if (aLong % (DateUtil.getCountDownBidding() / 1000) == 0) {
                initBiddingSuccess();
                initBiddingFailure();
            }
            //120s
            if (aLong % 120 == 0) {
                initDrawLottery();
            }
            // Runs on every tick, so a queued key is shown within about a second once the flag is
            // clear.
            initCircleMission();
            return null;
        }).onlyResumed(this).start();
    }

    @Override
    protected void onDestroy() {
        // Unregisters, cancels the Timer so its task stops, and stops the music service only if
        // music is turned on.
        EventBusHelper.unregister(this);
        if (mAppTimer != null) {
            mAppTimer.cancel();
            mAppTimer = null;
        }
        //停止后台播放
        if (SpMusic.isOpenMusic()) {
            stopService(new Intent(this, BgmService.class));
        }
        super.onDestroy();
    }
    //------------------------------------------------------------------------------------------------------------------
    //兑换记录
    private void initGuideExchangeRecord() {
        //未引导兑换记录
        if (!SpGuide.isGuideExchange()) {
            //判断兑换记录
            ExchangeModel.getInstance().getExchangeList(this, false, new CommonCallBack<MyExchangeBean>() {
                // A null result, an empty list or an error moves straight on to the
                // bidding-exchange guide check.
                @Override
                public void onCallBack(MyExchangeBean bean) {
                    if (bean == null) {
                        initGuideExchangeBidding();
                        return;
                    }
                    // Queues the record guide only when the user has at least one exchange.
                    if (bean.getList().size() > 0) {
                        queueHelper.add("guideExchangeRecord");
                    } else {
                        initGuideExchangeBidding();
                    }
                }

                @Override
                public void onError() {
                    initGuideExchangeBidding();
                }
            });
        }
    }

    /**
     * Step 0 shows the pointer to the "my" tab, 1 the pointer to the record entry, 2 hides both,
     * clears the main-dialog flag and drops the key.
     */
    private void initGuideExchangeStep(int step) {
        // The tip text is replaced only when IS_SKIN is false.
        if (!Constant.IS_SKIN){
            tvTip0Exchange.setText("兑换商品的场次在这里哦!");
        }
        switch (step) {
            case 0:
                clGuideMy.setVisibility(View.VISIBLE);
                clGuideExchange.setVisibility(View.GONE);
                break;
            case 1:
                clGuideMy.setVisibility(View.GONE);
                clGuideExchange.setVisibility(View.VISIBLE);
                break;
            case 2:
                clGuideMy.setVisibility(View.GONE);
                clGuideExchange.setVisibility(View.GONE);
                SpConfig.saveMainDialogShow(false);
                queueHelper.remove("guideExchangeRecord");
                break;
        }
    }

    /**
     * Same three steps as initGuideExchangeStep, for the bidding-record pointers and the
     * guideExchangeBidding key.
     */
    private void initGuideExchangeBiddingStep(int step) {

        switch (step) {
            case 0:
                clGuideMyBidding.setVisibility(View.VISIBLE);
                clGuideExchangeBidding.setVisibility(View.GONE);
                break;
            case 1:
                clGuideMyBidding.setVisibility(View.GONE);
                clGuideExchangeBidding.setVisibility(View.VISIBLE);
                break;
            case 2:
                clGuideMyBidding.setVisibility(View.GONE);
                clGuideExchangeBidding.setVisibility(View.GONE);
                SpConfig.saveMainDialogShow(false);
                queueHelper.remove("guideExchangeBidding");
                break;
        }
    }

    /**
     * Scoped to this activity, so repeated lookups return the same instance.
     */
    private ExchangeBiddingViewModel viewModel;

    //竞拍兑换
    private void initGuideExchangeBidding() {
        //未引导兑换记录
        if (!SpGuide.isGuideExchangeBidding()) {
            //判断兑换记录
            viewModel = new ViewModelProvider(this).get(ExchangeBiddingViewModel.class);
            // The fetch starts before observe is called; LiveData still delivers its latest value
            // to the new observer.
            viewModel.getBiddingList();
            viewModel.getBiddingListResult().observe(this, bean -> {
                // Queues the bidding guide only for a non-empty list.
                if (bean != null && bean.size() > 0) {
                    queueHelper.add("guideExchangeBidding");
                }
            });
        }
    }

    //--------------------------------------------------------------------------------------------------

    private void initCircleMission() {
        // Returns early on an empty queue or while a dialog holds the main-dialog flag.
        if (queueHelper.size() <= 0) {
            return;
        }
        if (SpConfig.getMainDialogShow()) {
            return;
        }
        // Fixed priority: location, main guide, both exchange guides, sign-in, tower, bidding
        // wins, bidding losses, then draw record. With signInDialog and towerPop both queued,
        // sign-in is shown first and the tower pop-up waits until the flag is cleared again.
        if (queueHelper.size() > 0) {
            if (queueHelper.contains("locationDialog")) {
                showLocalDialog();
            } else if (queueHelper.contains("guideMain")) {
                showGuideMainDialog();
            } else if (queueHelper.contains("guideExchangeRecord")) {
                showGuideExchangeRecordDialog();
            } else if (queueHelper.contains("guideExchangeBidding")) {
                showGuideExchangeBiddingDialog();
            } else if (queueHelper.contains("signInDialog")) {
                showSignInDialog();
            } else if (queueHelper.contains("towerPop")) {
                showCanRankDialog();
            } else if (queueHelper.contains("biddingSuccess")) {
                showBiddingSuccessDialog();
            } else if (queueHelper.contains("biddingFailure")) {
                showBiddingFailDialog();
            } else if (queueHelper.contains("drawRecord")) {
                showDrawRecordDialog();
            } else {
                // When only keys outside this list remain, the flag is cleared so it does not stay
                // set.
                SpConfig.saveMainDialogShow(false);
            }
        }

    }



    //-----------------------------------------------------------------------------------------------------------------------

    private void showLocalDialog() {
        // Sets the flag before the dialog opens so the next tick shows nothing else.
        SpConfig.saveMainDialogShow(true);
        // Confirm goes to the app's settings page when the permission was asked before and is now
        // always denied; otherwise it requests it at runtime and records that the system prompt
        // was shown.
        DialogUtil.showSimpleTipDialog(this, "为了展示附近的福利商品及相关信息需要开启定位信息权限", "", "立即开启", new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // The key is removed at once, so the prompt is not queued again whatever the user
                // then chooses.
                queueHelper.remove("locationDialog");
                //根本拒绝的  去系统设置界面
                if (SpPermission.isShowOriginLocationPermission() && AndPermission.hasAlwaysDeniedPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //系统设置界面
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + AppUtils.getPackageName(MainActivity.this))));
                } else {
                    //申请定位信息权限
                    AndPermission.with(MainActivity.this)
                            .runtime()
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .onGranted(new Action<List<String>>() {
                                // The grant and deny results have no handlers here.
                                @Override
                                public void onAction(List<String> permissions) {
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                }
                            })
                            .start();
                    //第一次展示，下次再展示则为永久拒绝
                    SpPermission.saveIsShowOriginLocationPermission();
                }
            }

            @Override
            public void onCancel() {
                // Cancel drops the key without asking for the permission.
                queueHelper.remove("locationDialog");
            }
        });
    }

    private void showGuideMainDialog() {
        // The key and the flag stay in place until the last guide step is tapped.
        SpConfig.saveMainDialogShow(true);
        // Also starts the exchange-guide checks, so their keys are queued to follow the main
        // guide.
        if (!SpGuide.isGuide()) {
            initGuideExchangeRecord();
            initGuideExchangeBidding();
            guide(mCoinCount);
        }
    }

    private void showGuideExchangeRecordDialog() {
        SpConfig.saveMainDialogShow(true);
        // The record pointer is shown only after the main guide is done; if the record guide was
        // already finished, the key is dropped.
        if (!SpGuide.isGuideExchange()) {
            guideExchange = true;
            if (SpGuide.isGuide()) {
                initGuideExchangeStep(0);
            }
        } else {
            queueHelper.remove("guideExchangeRecord");
        }
    }

    private void showGuideExchangeBiddingDialog() {
        SpConfig.saveMainDialogShow(true);
        // Shows step 0 of the bidding guide, or drops the key when it was already done.
        if (!SpGuide.isGuideExchangeBidding()) {
            initGuideExchangeBiddingStep(0);
        } else {
            queueHelper.remove("guideExchangeBidding");
        }
    }

    private void showSignInDialog() {
        SpConfig.saveMainDialogShow(true);
        // SignHelper's callback removes the key and clears the flag, letting the queue move on.
        SignHelper.openSignAtMain(this, () -> {
            queueHelper.remove("signInDialog");
            SpConfig.saveMainDialogShow(false);
        });
    }

    private void showCanRankDialog() {
        SpConfig.saveMainDialogShow(true);
        // The key is removed before the dialog shows, not when it closes.
        queueHelper.remove("towerPop");
        DialogUtil.showWarnRankingStrongDialog(this, towerPopEntity, new WarnRankingStrongDialog.Listener() {
            @Override
            public void onConfirm() {
                // Confirm opens the ranking page using the id and pid of the stored
                // towerPopEntity.
                RankingActivity.start(MainActivity.this, towerPopEntity.getId(),towerPopEntity.getPid());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initTowerPop() {
        // Only a non-null result replaces towerPopEntity and queues towerPop; errors are ignored.
        RankingModel.getInstance().getTowerPop(this, new CommonCallBack<TowerPopEntity>() {
            @Override
            public void onCallBack(TowerPopEntity bean) {
                if (bean != null) {
                    towerPopEntity = bean;
                    queueHelper.add("towerPop");
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    private void showBiddingSuccessDialog() {
        SpConfig.saveMainDialogShow(true);
        // A null list clears the flag and drops the key, so the queue moves on at the next tick.
        if (mBiddingSuccessListBean == null) {
            SpConfig.saveMainDialogShow(false);
            queueHelper.remove("biddingSuccess");
            return;
        }
        // One win uses the single-item dialog; two or more use the list dialog.
        if (mBiddingSuccessListBean.size() == 1) {
            // Both buttons of either dialog remove the key.
            ZeroBiddingDialogUtil.showZeroBiddingSuccessDialog(this, mBiddingSuccessListBean.get(0), new ZeroBiddingSuccessDialog.Listener() {
                @Override
                public void onConfirm() {
                    queueHelper.remove("biddingSuccess");
                }

                @Override
                public void onCancel() {
                    queueHelper.remove("biddingSuccess");
                }
            });
        } else {
            ZeroBiddingDialogUtil.showZeroBiddingSuccessMoreDialog(this, mBiddingSuccessListBean, new ZeroBiddingSuccessMoreDialog.Listener() {
                @Override
                public void onConfirm() {
                    queueHelper.remove("biddingSuccess");
                }

                @Override
                public void onCancel() {
                    queueHelper.remove("biddingSuccess");
                }
            });
        }
    }
    private void showBiddingFailDialog() {
        SpConfig.saveMainDialogShow(true);
        // Same pattern as the success dialog: null clears and drops, one item gets the single
        // dialog and more get the list dialog.
        if (mBiddingFailureListBean == null){
            queueHelper.remove("biddingFailure");
            SpConfig.saveMainDialogShow(false);
            return;
        }
        if (mBiddingFailureListBean.size() == 1){
            ZeroBiddingDialogUtil.showZeroBiddingFailureDialog(this, mBiddingFailureListBean.get(0), new ZeroBiddingFailureDialog.Listener() {
                @Override
                public void onConfirm() {
                    queueHelper.remove("biddingFailure");
                }

                @Override
                public void onCancel() {
                    queueHelper.remove("biddingFailure");
                }
            });
        }else {
            ZeroBiddingDialogUtil.showZeroBiddingFailureMoreDialog(this, mBiddingFailureListBean, new ZeroBiddingFailureMoreDialog.Listener() {
                @Override
                public void onConfirm() {
                    queueHelper.remove("biddingFailure");
                }

                @Override
                public void onCancel() {
                    queueHelper.remove("biddingFailure");
                }
            });
        }
    }
    private void showDrawRecordDialog(){
        SpConfig.saveMainDialogShow(true);
        // Reads the list that initDrawLottery stored, which was non-empty when its key was added.
        DialogUtil.showDrawLotteryResultDialog(this, lastDrawRecordBean.getList(), new DrawLotteryResultDialog.Listener() {
            @Override
            public void onConfirm(int type) {
                queueHelper.remove("drawRecord");
                // A type above 0 opens the draw record page; otherwise the Miaosha page opens.
                if (type > 0){
                    toLinkPageNormal(MiaoShaRecordActivity.class);
                }else {
                    toLinkPageNormal(MiaoshaActivity.class);
                }
            }

            @Override
           public void onCancel() {
                // Closing the dialog drops the key without opening a page.
                queueHelper.remove("drawRecord");
            }
        });
    }

    /**----------------------------------------------------音乐播放---------------------------------------**/
    @Override
    protected void onStart() {
        // Starts the background music service with a play action when music is turned on;
        // onDestroy stops it under the same check.
        super.onStart();
        //启动音乐
        if (SpMusic.isOpenMusic()) {
            Intent intent = new Intent(this, BgmService.class);
            intent.setAction("com.jack..action.ACTION_MUSIC_PLAY");
            startService(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenTabCoverEvent(MainTabCoverEvent event) {
        // State 0 shows a transparent cover over the tabs, 1 shows a dark cover, and any other
        // value hides it.
        switch (event.getCoverState()) {
            case 0:
                ivMainTabCover.setVisibility(View.VISIBLE);
                ivMainTabCover.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                ivMainTabCover.setVisibility(View.VISIBLE);
                ivMainTabCover.setBackgroundResource(R.color.black_CC000000);
                break;
            default:
                ivMainTabCover.setVisibility(View.GONE);
                break;
        }
    }

}
