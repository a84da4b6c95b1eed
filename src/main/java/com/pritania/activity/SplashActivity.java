/*
 * Runs the app's launch sequence. It shows a first-run disclaimer and an optional
 * runtime-permission prompt, then fetches the remote ad switch configuration, retrying once
 * against an alternate host. After setup it logs in as a tourist if no user is stored, shows a
 * splash ad, and finally leaves for MainActivity or EmulatorActivity. Each step hands off to the
 * next, mostly from a callback: initLayout, checkPermission, request, preInit, init, optionally
 * login, then init2, showSplashAd and toMainLayout. The static AdConfig flags written along the
 * way decide the branches taken later, and splashLoadErrored, splashAdShow and errorTry carry
 * retry and display state between callbacks.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.lanrotro.log.KLog;
import com.lanrotro.umeng.OaidHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.splash.SpSplash;
import com.pritania.cache.token.SpToken;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.main.MainActivity;
import com.pritania.core.main.MainViewModel;
import com.pritania.entity.LoginBean;
import com.pritania.event.HasReplyInfoEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.AppUtils;
import com.pritania.util.CheckDeviceHelper;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.PlatformUtil;
import com.pritania.util.risk.RiskStrategyHelper;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls;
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
import com.sw.basiclib.cache.scenario.SpScenarioId;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.entity.OpenAdBean;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.http.Result2;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.risk.api.RiskApi;
import com.sw.risk.api.callback.RiskCallBack;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    /**
     * Container the splash ad renders into. It also carries the 5000 ms fallback timer through
     * postDelayed, so both the ad and the timer are skipped when the binding is null.
     */
    @BindView(R.id.splashContainer) FrameLayout mFlContainer;

    //控制开屏广告是否已失败过一次，第一次错误则重新请求开屏广告,第二次错误则跳过广告
    private boolean splashLoadErrored = false;
    /**
     * Set only by onAdShow. The fallback timer reads it so that an ad already on screen is not cut
     * off, and the timer leaves navigation to onAdDismissed.
     */
    private boolean splashAdShow = false;


    @Override
    protected void initLayout() {
        // On first run the disclaimer must be accepted before anything else; acceptance starts the
        // SDKs on the UI thread and then goes through the permission check. Later launches go
        // through checkPermission only when SpPermission says the prompt is due, and otherwise go
        // straight to the config request.
        if (!SpFirst.isKnow()) {
            DialogUtil.showDisclaimerDialog(getSupportFragmentManager(), () -> {
                runOnUiThread(() -> {
                    MyApplication.initSDK();
                });
                checkPermission();
            });
        } else {
            if (SpPermission.isShowPermission()) {
                checkPermission();
            } else {
                request();
            }
        }
    }

    /**
     * Used both as the set to request and as the set tested with hasPermissions, so a fully
     * granted set skips the prompt in both checkPermission and preInit.
     */
    private static String[] permissions = {
        "android.permission.READ_PHONE_STATE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.ACCESS_FINE_LOCATION"
    };

    private void checkPermission() {
        // The prompt is skipped when all permissions are already held, in app-store builds, and
        // for the channel compared here, which is handled in preInit once the config is known.
        // Granting and denying both continue to request(), so the user's answer never stops the
        // flow, and the show time is saved right after start().
        if (!AndPermission.hasPermissions(this, permissions) && !AppStoreHelper.isAppStore(this)
                && !TextUtils.equals("bytedance", ChannelHelper.getChannel(this))) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(permissions -> {
                        request();
                    })
                    .onDenied(permissions -> {
                        request();
                    })
                    .start();
            SpPermission.saveShowPermissionTime();
        } else {
            request();
        }
    }

    //配置请求失败后是否已切换备用地址重试
    private boolean errorTry = false;

    private void request() {
        // Builds the config query from the channel, the sub-channel (left out when empty), the ad
        // app id and the installed version code.
        Map<String, String> map = new HashMap<>();
        map.put("channel", ChannelHelper.getChannel(this));
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(this))) {
            map.put("childChannel", ChannelHelper.getSubChannel(this));
        }
        map.put("appId", ConfigManager.getInstance().getAD_ID());
        map.put("version_code", String.valueOf(AppUtils.getVersionCode(this)));

        MyHttpUtil.post("config/showNewAd3", map)
                .execute(new ClassCallBack<Result2<OpenAdBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The first failure switches BASE_URL and the promisus host to their
                        // alternate values and sends the same request again. errorTry marks that
                        // this retry was made, so a second failure gives up, turns ads on by
                        // default and continues to preInit. Trace: fail, switch hosts, retry,
                        // fail, OPEN_AD = true, preInit.
                        if (errorTry) {
                            AdConfig.OPEN_AD = true;
                            preInit();
                        } else {
                            BaseHttpConfig.BASE_URL = "https://api.example/";
                            BaseHttpConfig.HOST_PROMISUS = BaseHttpConfig.HOST_EMERGENT_PROMISUS;
                            request();
                            errorTry = true;
                        }
                    }

                    @Override
                    public void onResponse(Result2<OpenAdBean> data, int id) {
                        // Server switches are applied only for code 1 with a non-null body. The
                        // same isOpen value drives both ad-open flags, the config is cached, and
                        // the risk interval and score go to RiskApi. Any other outcome defaults
                        // OPEN_AD to true.
                        if (data != null && data.getCode() == 1) {
                            OpenAdBean openAdBean = data.getData();

                            if (openAdBean != null) {
                                AdConfig.OPEN_AD = openAdBean.isOpen();
                                AdConfig.OPEN_BYTEDANCE_AD = openAdBean.isOpen();
                                AdConfig.TOP_CLOSE = openAdBean.isTopClose();
                                AdConfig.CONTENT_MASK = openAdBean.isContentMask();
                                Config.INSERT_TIME = openAdBean.getInsertionTime();
                                AdConfig.FEEDS_CLOSE = openAdBean.isFeedsClose();

                                SpInitConfig.saveInitConfig(openAdBean);
                                RiskApi.updateConfig(openAdBean.getRiskInterval(), openAdBean.getRiskScore());

                            } else {
                                AdConfig.OPEN_AD = true;
                            }
                        } else {
                            AdConfig.OPEN_AD = true;
                        }

                        // Both the success and the fallback paths end here, so a response of any
                        // shape moves the flow on.
                        preInit();
                    }
                });
    }

    private void preInit() {
        // For the one channel matched here, the permission prompt waits until the config is known.
        // It appears only when ads are on, the prompt is due and a permission is missing; in every
        // other case init runs at once. Example: OPEN_AD false means init runs directly, with no
        // prompt.
        if (!AdConfig.OPEN_AD || !TextUtils.equals("bytedance", ChannelHelper.getChannel(this)) || !SpPermission.isShowPermission() || AndPermission.hasPermissions(this, permissions)) {
            init();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(permissions -> {
                        init();
                    })
                    .onDenied(permissions -> {
                        init();
                    })
                    .start();
            SpPermission.saveShowPermissionTime();
        }
    }

    /**
     * 初始化操作
     */
    private void init() {
        // The OAID fetch and the activation report come first, so they run on every launch whether
        // or not a user is logged in.
        OaidHelper.getOaid(this);
        //激活归因
        CsjActivationAnalysisReportHelper.reportActivation(this);

        // One channel turns off OPEN_NORMAL_LOGOUT here, before the main screen reads it.
        if (TextUtils.equals("vivo", ChannelHelper.getChannel(this))) {
            Constant.OPEN_NORMAL_LOGOUT = false;
        }

        //保存首次登录时间
        if (!SpRetained.isSaveRegisterTime()) {
            SpRetained.saveRegisterTime();
        }

        // Outside app-store builds ads are forced on, overriding the server value read in
        // request(). In app-store builds the server value stands and the download dialog flag is
        // enabled.
        if (!AppStoreHelper.isAppStore(this)) {
            AdConfig.OPEN_AD = true;
        }
        AdConfig.OPEN_DOWNLOAD_DIALOG = AppStoreHelper.isAppStore(this);

        // The ViewModel is scoped to this activity and is used here only to start loading the
        // common config and the waterfall flow groups.
        MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // 获取配置信息
        mainViewModel.getCommonConfig();
        mainViewModel.getWaterfallFlowGroup();

        // With no stored login, a tourist account built from the device id and a generated uid is
        // posted, and login() carries the flow on to init2. With a stored login, the cached token
        // is handed to each reporting helper, the risk SDK gets the user's parameters, and init2
        // runs after the device check.
        if (!SpUser.checkLogin()) {
            //若没登录, 默认进行游客登录
            login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), CommonUtil.genUid(), "http://cdn.example/static/head/head_qp4.png", LoginPlatform.Tourist));
        } else {
            UserInfoEntity userEntity = SpUser.getUserInfo();
            if (userEntity != null) {
                RiskApi.updateLoginParams(userEntity.getUid(), userEntity.getName(), userEntity.getRegTime(), PlatformUtil.getRiskType(userEntity.getLoginPlatform()));
            }
            BindPlatformInfoHelper.bindInfo(this, SpToken.getToken());
            RewardCpmReportHelper.updateToken(SpToken.getToken());
            OtherCpmReportHelper.updateToken(SpToken.getToken());
            AdCpmOnlySaveHelper.updateToken(SpToken.getToken());
            AppStoreTfHelper.updateToken(SpToken.getToken());
            AppStoreTfHelper.bindPlatform(this);
            initRedPoint();

            // report is set before checkDevice is called, and init2 runs only from its completion
            // callback.
            CheckDeviceHelper.report = true;
            CheckDeviceHelper.checkDevice(SplashActivity.this, () -> {
                init2();
            });
        }
    }

    /**
     * Final stage: decides whether to show a splash ad, arms the fallback timer and sends
     * retention reports. Ads are skipped entirely when OPEN_AD is off, or when the channel matched
     * in preInit has its own ad flag off.
     */
    final void init2() {
        if (!AdConfig.OPEN_AD || (TextUtils.equals("bytedance", ChannelHelper.getChannel()) && !AdConfig.OPEN_BYTEDANCE_AD)) {
            toMainLayout();
            return;
        }

        // This is the fallback timer. If no ad has shown within 5000 ms, leave the splash. Once an
        // ad shows, its dismissal does the navigation instead, and once both loads have failed,
        // the error path has already left.
        if (mFlContainer != null) {
            //定时器
            mFlContainer.postDelayed(() -> {
                if (!splashAdShow && !isFinishing()) {
                    toMainLayout();
                }
            }, 5000);
        }
        // The timer is armed before the ad request, so it covers the whole load, including the
        // single retry in onError.
        showSplashAd();

        // The day branches are exclusive, so at most one day-based event is sent per launch; only
        // the next-day case also reports through the Tt and AppStore helpers. The 24H report is
        // separate and can fire alongside. Example: register day 3 sends Retained3Day, plus
        // Retained24H if isRegister24H is true.
        if (SpRetained.isRegisterSecondDay()) {
            //调起快手上报次留
            KsEventReportHelper.apiReport(this, KsEventEnum.RetainedNextDay);
            //调起头条上报次留
            TtEventReportHelper.apiReport(this, TtEventEnum.RetainedNextDay);
            //应用宝上报次留
            AppStoreTfHelper.reportRetainedNextDay(this);
        } else if (SpRetained.getRegisterDay() == 2) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained2Day);
        } else if (SpRetained.getRegisterDay() == 3) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained3Day);
        } else if (SpRetained.getRegisterDay() == 4) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained4Day);
        } else if (SpRetained.getRegisterDay() == 5) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained5Day);
        } else if (SpRetained.getRegisterDay() == 6) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained6Day);
        } else if (SpRetained.getRegisterDay() == 7) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained7Day);
        } else if (SpRetained.getRegisterDay() == 14) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained14Day);
        } else if (SpRetained.getRegisterDay() == 30) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained30Day);
        }
        if (SpRetained.isRegister24H()) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained24H);
        }
        // A scenario id is picked once, by a 50/50 draw between the E and F scenarios, and stored
        // so that later launches reuse it instead of drawing again.
        if (TextUtils.isEmpty(SpScenarioId.getScenarioId())) {
            Random random = new Random();
            int i = random.nextInt(2);
            SpScenarioId.saveScenarioId(i == 0 ? AdConfigManager.getInstance().getTopOnScenarioE() : AdConfigManager.getInstance().getTopOnScenarioF());
        }
    }

    /**
     * 显示开屏广告
     */
    private void showSplashAd() {
        // Re-entered from onError for one retry: the first failure sets splashLoadErrored and
        // reloads into the same container, and the second failure navigates away.
        if (AdConfig.OPEN_AD && mFlContainer != null) {
            AdManage.getInstance().showSplashAd(this, mFlContainer, new SplashAdCallBackImpls() {
                @Override
                public void onAdShow(RewardInfoBean rewardInfoBean) {
                    super.onAdShow(rewardInfoBean);
                    // Recording the display here stops the fallback timer from navigating while
                    // the ad is visible.
                    splashAdShow = true;
                }

                @Override
                public void onError(String errorCode) {
                    if (splashLoadErrored) {
                        //第二次请求失败
                        toMainLayout();
                    } else {
                        //第一次请求失败
                        splashLoadErrored = true;
                        showSplashAd();
                    }
                }

                @Override
                public void onAdDismissed() {
                    //开屏广告消失
                    toMainLayout();
                }
            });
        } else {
            // With no container or ads off, there is nothing to wait for, so the flow leaves at
            // once.
            toMainLayout();
        }
    }

    private void toMainLayout() {
        // Picks the destination. EmulatorActivity is chosen when strategy 2 is on and the risk SDK
        // reports danger, when strategy 3 is on and danger is reported on the first splash of the
        // day, or when RISK_FZ is set (for example by a failed login in app-store builds).
        // MainActivity is chosen otherwise.
        if (RiskStrategyHelper.openStrategy(2) && RiskApi.isDanger()) {
            KLog.e("sw_risk", "risk danger limit. score:" + RiskApi.getScore());
            startActivity(new Intent(this, EmulatorActivity.class));
        } else if (RiskStrategyHelper.openStrategy(3) && SpSplash.isFirstToday() && RiskApi.isDanger()) {
            KLog.e("sw_risk", "risk danger limit. score:" + RiskApi.getScore());
            startActivity(new Intent(this, EmulatorActivity.class));
        } else if (AdConfig.RISK_FZ) {
            KLog.e("sw_risk", "fz");
            startActivity(new Intent(this, EmulatorActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        // The open time is saved and the activity finished in every branch, so the splash does not
        // stay in the back stack.
        SpSplash.saveOpenSplashTime();
        finish();
    }

    /**
     * Posts the login built from the given user info. Every outcome ends in init2, or in
     * EmulatorActivity when the risk check flags danger, so the flow never stalls waiting on this
     * call.
     */
    private void login(ThreePlatformUserInfoEntity loginUserInfo) {
        Map<String, String> map = LoginUtil.INSTANCE.getLoginParameter(loginUserInfo, MyApplication.getAppContext());

        MyHttpUtil.post("app/appLogin", map).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed login in app-store builds turns ads off and sets RISK_FZ, which later
                // makes toMainLayout route to EmulatorActivity.
                if (AppStoreHelper.isAppStore()) {
                    AdConfig.OPEN_AD = false;
                    AdConfig.RISK_FZ = true;
                }
                init2();
            }

            @Override
            public void onResponse(Result<LoginBean> data, int id) {
                // Success needs code 1 and a non-null body. The icon URL and login platform are
                // taken from the request input, because the response does not carry them.
                if (data != null && data.getResultCode() == 1 && data.getResultBody() != null) {
                    // 保存用户资料
                    SpUser.saveUserInfo(new UserInfoEntity(
                            data.getResultBody().getUserId(),
                            data.getResultBody().getUid(),
                            data.getResultBody().getRegTime(),
                            data.getResultBody().getName(),
                            data.getResultBody().getTelephone(),
                            loginUserInfo.getIconUrl(),
                            loginUserInfo.getLoginPlatform()
                    ));
                    // 保存token
                    SpToken.saveToken(data.getResultBody().getToken());
                    //保存积分
                    SpScore.saveScore(data.getResultBody().getIntegral());
                    // The score and activity values are cached first, and then MyApplication is
                    // asked to refresh from that cache.
                    MyApplication.updateScore();
                    SpActive.saveActive(data.getResultBody().getActivity());
                    MyApplication.updateActive();
                    BindPlatformInfoHelper.bindInfo(SplashActivity.this, SpToken.getToken());
                    AppStoreTfHelper.bindPlatform(SplashActivity.this);
                    initRedPoint();

                    CheckDeviceHelper.report = true;
                    // After the device check, strategy 1 runs a full risk login and finishes into
                    // EmulatorActivity on danger. Without strategy 1, only the login parameters
                    // are updated. An error from the risk call still continues to init2.
                    CheckDeviceHelper.checkDevice(SplashActivity.this, () -> {
                        if (RiskStrategyHelper.openStrategy(1)) {
                            RiskApi.login(data.getResultBody().getUid(), data.getResultBody().getName(), data.getResultBody().getRegTime(), PlatformUtil.getRiskType(loginUserInfo.getLoginPlatform()), new RiskCallBack() {
                                @Override
                                public void onCall(int risk) {
                                    if (RiskApi.isDanger()) {
                                        KLog.e("sw_risk", "risk danger limit. score:" + RiskApi.getScore());
                                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, EmulatorActivity.class));
                                        SplashActivity.this.finish();
                                    } else {
                                        init2();
                                    }

                                }

                                @Override
                                public void onError(String msg) {
                                    init2();
                                }
                            });
                        } else {
                            RiskApi.updateLoginParams(data.getResultBody().getUid(), data.getResultBody().getName(), data.getResultBody().getRegTime(), PlatformUtil.getRiskType(loginUserInfo.getLoginPlatform()));
                            init2();
                        }
                    });
                } else {
                    if (AppStoreHelper.isAppStore()) {
                        AdConfig.OPEN_AD = false;
                        AdConfig.RISK_FZ = true;
                    }
                    init2();
                }
            }

        });
    }

    /**
     * Starts two independent checks. Each result, success or error, sets its Constant flag and
     * posts an event, so listeners can show or hide the matching red dot.
     */
    final void initRedPoint() {
        ExchangeModel.getInstance().hasTowerCount(this, new NormalCallBack() {
            @Override
            public void onCall() {
                Constant.isHasRedRank = true;
                EventBusHelper.post(new RedPointEvent(true));
            }

            @Override
            public void onError(String msg) {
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
            public void onError(String msg) {
                Constant.isHasRedReply = false;
                EventBusHelper.post(new HasReplyInfoEvent(false));
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * Back is swallowed without calling super, so the user cannot leave the splash while the flow
     * is still running.
     */
    @Override
    public void onBackPressed() {

    }
}
