/*
 * Sets up process-wide state for an Android app built under many package names. onCreate first
 * initialises storage, toasts, logging and HTTP, then picks a per-build configuration from the
 * package name. Third-party SDKs start only when SpFirst.isKnow() is true. Screens register score
 * and active-value TextViews through static setters, so updateScore and updateActive can refresh
 * every registered view from SpScore and SpActive. A foreground/background listener starts or
 * stops BgmService music. Activity tracking is handed to the MyActivityLifecycleCallbacks
 * registered in onCreate.
 */
package com.pritania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.moor.imkf.utils.YKFUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.style.BlackToastStyle;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.music.SpMusic;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.http.HttpConfig;
import com.pritania.plugs.bugly.BuglyPlug;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.service.BgmService;
import com.pritania.util.AppFrontBackHelper;
import com.pritania.util.AppUtils;
import com.pritania.util.DeviceUtils;
import com.pritania.util.NeverCrash;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.tt_active.RangersAppLogHelper;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;
import com.sw.risk.api.RiskApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * All fields are static, so any screen can reach them without a reference to the Application. Each
 * setter replaces the previously registered view.
 */
public class MyApplication extends BaseApplication {

    /**
     * Score views refreshed by updateScore. Each stays null until its screen calls the matching
     * setter, and updateScore skips any that are still null.
     */
    private static TextView mineScoreTv;
    private static TextView welfareScoreTv;
    private static TextView freeTakeScoreTv;
    private static TextView course_detail_score_tv;
    private static TextView newUserWelfareTv;
    private static TextView biddingDialogScoreTv;
    private static TextView biddingScoreTv;
    /**
     * Active-value views refreshed by updateActive. Both that method and updateScore skip null
     * entries.
     */
    private static TextView tvActiveMine;
    private static TextView tvActiveFreeTake;
    private static TextView tvActiveCat;
    /**
     * Exposed only through getRateTv and setRateTv; neither update method writes to it.
     */
    private static TextView rateTv;
    /**
     * Assigned during onCreate. exitApp, getActivityList and getCurrentActivity dereference it
     * without a null check, so they must not be called before onCreate has run.
     */
    private static MyActivityLifecycleCallbacks mActivityLifecycleHelper = null;
    /**
     * Both fields hold the same object. getAppContext returns it typed as Context, and getInstance
     * returns it typed as MyApplication.
     */
    private static MyApplication instance;
    private static MyApplication mApplication;

    public static Context getAppContext() {
        return instance;
    }

    public static MyActivityLifecycleCallbacks getActivityLifecycleHelper() {
        return mActivityLifecycleHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step, because MMKV.initialize, initSDK and initTbs all read these
        // static fields instead of using this.
        mApplication = this;
        instance = this;
        //SPUtils初始化
        SPUtils.initContext(this);
        //MMKV初始化
        MMKV.initialize(instance);
        ToastUtil.initContext(this);
        //渠道初始化
        ChannelHelper.init(this);
        //ToastUtils工具类
        com.lanrotro.toast.ToastUtil.init(this);
        com.lanrotro.toast.ToastUtil.setStyle(new BlackToastStyle());
        //禁用所有日志包括异常日志
        KLog.init(false, "SILAS");
        //初始化应用信息
        initApp();
        new HttpConfig().initHttp();
        // preInitSDK always runs, while the body of initSDK runs only once SpFirst.isKnow() is
        // true. initSDK is public static, so other code can invoke it again later.
        preInitSDK();
        initSDK();
        // The assignment inside the call stores the callbacks in the static field at the same
        // moment they are registered.
        registerActivityLifecycleCallbacks(mActivityLifecycleHelper = new MyActivityLifecycleCallbacks());
        //退后台音乐播放
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                // The music setting and AdConfig.REWARD_VIDEO_LOADING are checked each time the
                // app comes to the front. Playback does not start while that flag is set.
                if (SpMusic.isOpenMusic() && !AdConfig.REWARD_VIDEO_LOADING) {
                    try {
                        Intent intent = new Intent(MyApplication.this, BgmService.class);
                        intent.setAction(BgmService.ACTION_MUSIC_PLAY);
                        startService(intent);
                    } catch (Exception e) {
                        // Any failure from startService is rethrown unchecked, so it propagates
                        // out of the listener instead of being ignored.
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onBack() {
                // Stops BgmService only if music is enabled at the moment the app goes to the
                // background.
                if (SpMusic.isOpenMusic()) {
                    try {
                        Intent intent = new Intent(MyApplication.this, BgmService.class);
                        stopService(intent);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * Everything in this method is skipped while SpFirst.isKnow() is false. Several calls read the
     * channel from ChannelHelper, which onCreate initialises before this method runs.
     */
    public static void initSDK() {
        if (SpFirst.isKnow()) {
            //客服初始化
            YKFUtils.init(instance);
            //初始化风控
            RiskApi.init(instance, ConfigManager.getInstance().getAD_ID(), AdConfigManager.getInstance().getRiskAppID(), AdConfigManager.getInstance().getRiskLicense(), ChannelHelper.getChannel(instance), 50, 15 * 60);
            //腾讯x5内核初始化
            initTbs();
            //初始化分享
            UmSharePlug.getInstance().init(instance);
            //初始化bugly
            BuglyPlug.getInstance().init(instance);
            //初始化广告
            AdManage.getInstance().init(instance);
            //初始化applog
            RangersAppLogHelper.getInstance().init(instance, AdConfigManager.getInstance().getApplogAppID());
            //穿山甲激活分析上报
            CsjActivationAnalysisReportHelper.init(ChannelHelper.getChannel(instance), ConfigManager.getInstance().getAD_ID());
            //slient容灾异常捕获
            NeverCrash.getInstance().setDebugMode(AdConfig.IS_DEBUG)
                    .setMainCrashHandler((mainHandler, throwable) -> {
                        UMCrash.generateCustomLog(throwable, "UmengException");
                        CrashReport.postCatchedException(throwable);
                    })
                    .setUncaughtCrashHandler((thread, throwable) -> {
                        UMCrash.generateCustomLog(throwable, "UmengException");
                        CrashReport.postCatchedException(throwable);
                    }).register(instance);
            //初始化统计
            StatisticsHelper.init(DeviceUtils.getDeviceId(instance));
            KsEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());
            TtEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());
            AppStoreTfHelper.init(ChannelHelper.getChannel(instance));
        }
    }

    /**
     * Runs on every launch, before and independent of the SpFirst gate in initSDK.
     */
    private void preInitSDK() {
        UmSharePlug.getInstance().preInit(this);
    }

    /**
     * Adds the current process name as a suffix to the X5 WebView data directory, keeping each
     * process's data apart. It is called from initSDK, which runs after onCreate has set instance,
     * so getAppContext is non-null here.
     */
    private static void initTbs() {
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(getAppContext()));
        // The settings map is passed to initTbsSettings before initX5Environment preloads the
        // core.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //预加载x5内核
        QbSdk.initX5Environment(getAppContext(), null);
    }

    /**
     * Maps the package name to an APP constant and writes it to both ConfigManager.app and
     * AdConfigManager.app. Every case assigns the same value to both. For example, "com.sw.app888"
     * sets both to APP.V10God.
     */
    private void initApp() {
        String pkgName = AppUtils.getPackageName(instance);
        switch (pkgName) {
            case "com.sw.app2":
                ConfigManager.app = APP.HeHeBoxHuaWei;
                AdConfigManager.app = APP.HeHeBoxHuaWei;
                break;
            case "com.sw.app888":
                ConfigManager.app = APP.V10God;
                AdConfigManager.app = APP.V10God;
                break;
            case "com.sw.app333":
                ConfigManager.app = APP.FunnySkinGrab;
                AdConfigManager.app = APP.FunnySkinGrab;
                break;
            case "com.sw.app104":
                ConfigManager.app = APP.FullSkinBossHuaWei;
                AdConfigManager.app = APP.FullSkinBossHuaWei;
                break;
            case "com.sw.app112":
                ConfigManager.app = APP.FullSkinBoss;
                AdConfigManager.app = APP.FullSkinBoss;
                break;
            case "com.sw.app72":
                ConfigManager.app = APP.FunnySkinGrabOppo;
                AdConfigManager.app = APP.FunnySkinGrabOppo;
                break;
            case "com.sw.app242":
                ConfigManager.app = APP.WanPiWoZuiNiu;
                AdConfigManager.app = APP.WanPiWoZuiNiu;
                break;
            case "com.sw.app93":
                ConfigManager.app = APP.WanPiWoZuiNiu93;
                AdConfigManager.app = APP.WanPiWoZuiNiu93;
                break;
            case "com.sw.app144":
                ConfigManager.app = APP.SkinChangeKing144;
                AdConfigManager.app = APP.SkinChangeKing144;
                break;
            case "com.sw.app62":
                ConfigManager.app = APP.QuYouXia;
                AdConfigManager.app = APP.QuYouXia;
                break;
            case "com.sw.app185":
                ConfigManager.app = APP.YV10God185;
                AdConfigManager.app = APP.YV10God185;
                break;
            case "com.sw.app153":
                ConfigManager.app = APP.DailyGetSkin;
                AdConfigManager.app = APP.DailyGetSkin;
                break;
            case "com.sw.app127":
                ConfigManager.app = APP.FullSkinBossVivo127;
                AdConfigManager.app = APP.FullSkinBossVivo127;
                break;
            case "com.sw.app180":
                ConfigManager.app = APP.YFunnySkinGrab180;
                AdConfigManager.app = APP.YFunnySkinGrab180;
                break;
            case "com.sw.app149":
                ConfigManager.app = APP.WanPiWoZuiNiu149;
                AdConfigManager.app=APP.WanPiWoZuiNiu149;
                break;
            case "com.sw.app142":
                ConfigManager.app = APP.HomeOfPlayingSkin;
                AdConfigManager.app = APP.HomeOfPlayingSkin;
                break;
            case "com.sw.app145":
                ConfigManager.app = APP.AllNationalReceiveWelfare;
                AdConfigManager.app = APP.AllNationalReceiveWelfare;
                break;
            case "com.sw.app148":
                ConfigManager.app = APP.IWantToWinSkin148;
                AdConfigManager.app = APP.IWantToWinSkin148;
                break;
            case "com.sw.app227":
                ConfigManager.app = APP.IWantToWinSkin;
                AdConfigManager.app = APP.IWantToWinSkin;
                break;
            case "com.sw.app159":
                ConfigManager.app = APP.IWantToWinSkin159;
                AdConfigManager.app = APP.IWantToWinSkin159;
                break;
            case "com.sw.app160":
                ConfigManager.app = APP.PiPiPaiDui;
                AdConfigManager.app = APP.PiPiPaiDui;
                break;
            case "com.sw.app255":
                ConfigManager.app = APP.IWantToWinSkin255;
                AdConfigManager.app = APP.IWantToWinSkin255;
                break;
            case "com.sw.app254":
                ConfigManager.app = APP.PiPiPaiDui254;
                AdConfigManager.app = APP.PiPiPaiDui254;
                break;
            case "com.sw.app268":
                ConfigManager.app = APP.HappyTribe268;
                AdConfigManager.app = APP.HappyTribe268;
                break;
            case "com.sw.app113":
                ConfigManager.app = APP.HeNiXinYi113;
                AdConfigManager.app = APP.HeNiXinYi113;
                break;
            case "com.sw.app264":
                ConfigManager.app = APP.HeNiXinYi264;
                AdConfigManager.app = APP.HeNiXinYi264;
                break;
            case "com.sw.app178":
                ConfigManager.app = APP.YFullSkinBoss178;
                AdConfigManager.app = APP.YFullSkinBoss178;
                break;
            case "com.sw.app155":
                ConfigManager.app = APP.SpendMoneyBecomeRichestMan;
                AdConfigManager.app = APP.SpendMoneyBecomeRichestMan;
                break;
            case "com.sw.app141":
                ConfigManager.app = APP.GameBox;
                AdConfigManager.app = APP.GameBox;
                break;
            // An unlisted package name leaves both app fields at whatever values they already
            // held.
            default:
                break;
        }
    }

    public static TextView getCourseDetailScoreTv() {
        return course_detail_score_tv;
    }

    public static void setNewUserWelfareScoreTv(TextView newUserWelfareTv) {
        MyApplication.newUserWelfareTv = newUserWelfareTv;
    }

    public static TextView getNewUserWelfareTv() {
        return newUserWelfareTv;
    }

    public static TextView getFreeTakeScoreTv() {
        return freeTakeScoreTv;
    }

    public static void setFreeTakeScoreTv(TextView freeTakeScoreTv) {
        MyApplication.freeTakeScoreTv = freeTakeScoreTv;
    }

    public static TextView getWelfareScoreTv() {
        return welfareScoreTv;
    }

    public static void setWelfareScoreTv(TextView welfareScoreTv) {
        MyApplication.welfareScoreTv = welfareScoreTv;
    }

    public static TextView getMineScoreTv() {
        return mineScoreTv;
    }

    public static void setMineScoreTv(TextView mineScoreTv) {
        MyApplication.mineScoreTv = mineScoreTv;
    }

    public static TextView getBidingDialogScoreTv() {
        return biddingDialogScoreTv;
    }

    public static void setBidingDialogScoreTv(TextView biddingDialogScoreTv) {
        MyApplication.biddingDialogScoreTv = biddingDialogScoreTv;
    }

    public static TextView getBidingScoreTv() {
        return biddingScoreTv;
    }

    public static void setBidingScoreTv(TextView biddingScoreTv) {
        MyApplication.biddingScoreTv = biddingScoreTv;
    }

    /**
     * Each registered, non-null view gets the text from SpScore.getNoZeroScoreStr(), read again
     * for every view. Because it calls TextView.setText, it must run on the main thread.
     */
    public static void updateScore() {
        TextView mineScoreTv = getMineScoreTv();
        if (mineScoreTv != null) {
            mineScoreTv.setText(SpScore.getNoZeroScoreStr());
        }
        TextView welfareScoreTv = getWelfareScoreTv();
        if (welfareScoreTv != null) {
            welfareScoreTv.setText(SpScore.getNoZeroScoreStr());
        }
        TextView freeTakeScoreTv = getFreeTakeScoreTv();
        if (freeTakeScoreTv != null) {
            freeTakeScoreTv.setText(SpScore.getNoZeroScoreStr());
        }
        TextView getCourseScoreTv = getCourseDetailScoreTv();
        if (getCourseScoreTv != null) {
            getCourseScoreTv.setText(SpScore.getNoZeroScoreStr());
        }
        TextView getnewUserWelfareTv = getNewUserWelfareTv();
        if (getnewUserWelfareTv != null) {
            getnewUserWelfareTv.setText(SpScore.getNoZeroScoreStr());
        }
        TextView btd = getBidingDialogScoreTv();
        if (btd != null) {
            btd.setText(SpScore.getNoZeroScoreStr());
        }
        TextView bts = getBidingScoreTv();
        if (bts != null) {
            bts.setText(SpScore.getNoZeroScoreStr());
        }
    }

    /**
     * Writes String.valueOf(SpActive.getActive()) into each registered, non-null active view. The
     * same main-thread rule as updateScore applies.
     */
    public static void updateActive() {
        TextView tvActiveMine = getTvActiveMine();
        if (tvActiveMine != null) {
            tvActiveMine.setText(String.valueOf(SpActive.getActive()));
        }
        TextView tvActiveFreeTake = getTvActiveFreeTake();
        if (tvActiveFreeTake != null) {
            tvActiveFreeTake.setText(String.valueOf(SpActive.getActive()));
        }
        TextView tvActiveCat = getTvActiveCat();
        if (tvActiveCat != null) {
            tvActiveCat.setText(String.valueOf(SpActive.getActive()));
        }
    }

    public static TextView getTvActiveMine() {
        return tvActiveMine;
    }

    public static void setTvActiveMine(TextView tvActiveMine) {
        MyApplication.tvActiveMine = tvActiveMine;
    }

    public static TextView getTvActiveFreeTake() {
        return tvActiveFreeTake;
    }

    public static void setTvActiveFreeTake(TextView tvActiveFreeTake) {
        MyApplication.tvActiveFreeTake = tvActiveFreeTake;
    }

    public static TextView getTvActiveCat() {
        return tvActiveCat;
    }

    public static void setTvActiveCat(TextView tvActiveCat) {
        MyApplication.tvActiveCat = tvActiveCat;
    }

    public static TextView getRateTv() {
        return rateTv;
    }

    public static void setRateTv(TextView rateTv) {
        MyApplication.rateTv = rateTv;
    }

    /**
     * Delegates to the lifecycle callbacks, so it needs onCreate to have run first.
     */
    public static void exitApp() {
        mActivityLifecycleHelper.exitApp();
    }

    /**
     * Returns the list kept by MyActivityLifecycleCallbacks.
     */
    public static LinkedList<Activity> getActivityList() {
        return mActivityLifecycleHelper.getActivityList();
    }

    /**
     * Gives the activity that MyActivityLifecycleCallbacks reports as current. Like the two
     * methods above, it needs onCreate to have run.
     */
    public static Activity getCurrentActivity() {
        return mActivityLifecycleHelper.getCurrentActivity();
    }

    static {//设置全局的Header创建器
        // A static initializer runs when the class loads, before onCreate, so this header creator
        // is in place before any SmartRefreshLayout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // The first color is the transparent resource and the second the black one, applied to
            // every header this creator builds.
            layout.setPrimaryColorsId(R.color.transparent, R.color.black);//全局设置主题颜色
            // setEnableLastTime(false) hides the last-refresh time line on the classic header.
            return new ClassicsHeader(context).setEnableLastTime(false);//指定为经典Header
        });
    }

    /**
     * Returns null until onCreate has assigned mApplication.
     */
    public static MyApplication getInstance() {
        return mApplication;
    }
}
