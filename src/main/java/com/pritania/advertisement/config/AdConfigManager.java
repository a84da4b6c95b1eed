/*
 * Picks the ad unit configuration for the current app variant and forwards every getter to it. The
 * chosen AdConfig is created lazily and cached together with the app value it was built for. When
 * the static app field changes, the next getter call builds a new config for the new value.
 * Variants with no class of their own get a plain AdConfig. getInstance() and the instance field
 * return the same single object.
 */
package com.pritania.advertisement.config;

import com.pritania.advertisement.config.channel.FullSkinBossVivo127AdConfig;
import com.pritania.advertisement.config.channel.FunnySkinGrabAdConfig;
import com.pritania.advertisement.config.channel.FunnySkinGrabOppoAdConfig;
import com.pritania.advertisement.config.channel.GameBoxAdConfig;
import com.pritania.advertisement.config.channel.HappyTribe268AdConfig;
import com.pritania.advertisement.config.channel.HeHeBoxHuaWeiAdConfig;
import com.pritania.advertisement.config.channel.HeNiXinYi113AdConfig;
import com.pritania.advertisement.config.channel.HeNiXinYi264AdConfig;
import com.pritania.advertisement.config.channel.HomeOfPlayingSkinAdConfig;
import com.pritania.advertisement.config.channel.IWantToWinSkin148AdConfig;
import com.pritania.advertisement.config.channel.IWantToWinSkin159AdConfig;
import com.pritania.advertisement.config.channel.IWantToWinSkin255AdConfig;
import com.pritania.advertisement.config.channel.IWantToWinSkinAdConfig;
import com.pritania.advertisement.config.channel.PiPiPaiDui254AdConfig;
import com.pritania.advertisement.config.channel.PiPiPaiDuiAdConfig;
import com.pritania.advertisement.config.channel.QuYouXiaAdConfig;
import com.pritania.advertisement.config.channel.SkinChangeKing144AdConfig;
import com.pritania.advertisement.config.channel.SpendMoneyBecomeRichestManAdConfig;
import com.pritania.advertisement.config.channel.V10GodAdConfig;
import com.pritania.advertisement.config.channel.WanPiWoZuiNiu149AdConfig;
import com.pritania.advertisement.config.channel.WanPiWoZuiNiu93AdConfig;
import com.pritania.advertisement.config.channel.WanPiWoZuiNiuAdConfig;
import com.pritania.advertisement.config.channel.YFullSkinBoss178AdConfig;
import com.pritania.advertisement.config.channel.YFunnySkinGrab180AdConfig;
import com.pritania.advertisement.config.channel.YV10God185AdConfig;
import com.pritania.config.APP;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 广告位配置：按 app 选出该马甲包的 AdConfig（channel 包下各一个），取值都转给它。
 * app 由 MyApplication.initApp() 与 ConfigManager.app 一起设置。
 */
public class AdConfigManager {

    /**
     * 当前马甲包；包名不在 initApp() 的表里时保持此值（本工程包名 com.sw.app254）
     */
    public static APP app = APP.PiPiPaiDui254;

    /**
     * Kotlin 端以 AdConfigManager.instance 取用，与 getInstance() 同一个对象
     */
    public static final AdConfigManager instance = new AdConfigManager();

    /**
     * The cached config built for mAdConfigApp; it is null until the first getter call.
     */
    private AdConfig mAdConfig;
    //mAdConfig 对应的 app，app 变了就重新选
    private APP mAdConfigApp;

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * The constructor is private, so the static field holds the only instance.
     */
    private AdConfigManager() {
    }

    private AdConfig getAdConfig() {
        // Rebuilds on first use, or when app has been reassigned since the last build. For
        // example, after app changes from PiPiPaiDui254 to GameBox, the next call returns a new
        // GameBoxAdConfig.
        if (mAdConfig == null || mAdConfigApp != app) {
            mAdConfig = createAdConfig(app);
            mAdConfigApp = app;
        }
        return mAdConfig;
    }

    /**
     * Returns a new object on each call; getAdConfig is the only caller and caches the result.
     */
    private static AdConfig createAdConfig(APP app) {
        switch (app) {
            case HeHeBoxHuaWei:
                return new HeHeBoxHuaWeiAdConfig();
            case V10God:
                return new V10GodAdConfig();
            case FunnySkinGrab:
                return new FunnySkinGrabAdConfig();
            case FunnySkinGrabOppo:
                return new FunnySkinGrabOppoAdConfig();
            case WanPiWoZuiNiu:
                return new WanPiWoZuiNiuAdConfig();
            case WanPiWoZuiNiu93:
                return new WanPiWoZuiNiu93AdConfig();
            case SkinChangeKing144:
                return new SkinChangeKing144AdConfig();
            case QuYouXia:
                return new QuYouXiaAdConfig();
            case YV10God185:
                return new YV10God185AdConfig();
            case FullSkinBossVivo127:
                return new FullSkinBossVivo127AdConfig();
            case YFunnySkinGrab180:
                return new YFunnySkinGrab180AdConfig();
            case WanPiWoZuiNiu149:
                return new WanPiWoZuiNiu149AdConfig();
            case HomeOfPlayingSkin:
                return new HomeOfPlayingSkinAdConfig();
            case IWantToWinSkin148:
                return new IWantToWinSkin148AdConfig();
            case IWantToWinSkin:
                return new IWantToWinSkinAdConfig();
            case IWantToWinSkin159:
                return new IWantToWinSkin159AdConfig();
            case PiPiPaiDui:
                return new PiPiPaiDuiAdConfig();
            case IWantToWinSkin255:
                return new IWantToWinSkin255AdConfig();
            case PiPiPaiDui254:
                return new PiPiPaiDui254AdConfig();
            case HappyTribe268:
                return new HappyTribe268AdConfig();
            case HeNiXinYi113:
                return new HeNiXinYi113AdConfig();
            case HeNiXinYi264:
                return new HeNiXinYi264AdConfig();
            case YFullSkinBoss178:
                return new YFullSkinBoss178AdConfig();
            case SpendMoneyBecomeRichestMan:
                return new SpendMoneyBecomeRichestManAdConfig();
            case GameBox:
                return new GameBoxAdConfig();
            default:
                //FullSkinBossHuaWei、FullSkinBoss、DailyGetSkin、AllNationalReceiveWelfare 没有自己的广告位
                return new AdConfig();
        }
    }

    /**
     * Every getter below reads through getAdConfig, so each one reflects the app value current at
     * the time of the call.
     */
    public String getTopOnAppId() {
        return getAdConfig().getTopOnAppId();
    }

    public String getTopOnAppKey() {
        return getAdConfig().getTopOnAppKey();
    }

    public String getTopOnDefaultSplashConfig() {
        return getAdConfig().getTopOnDefaultSplashConfig();
    }

    public String getTopOnSplash() {
        return getAdConfig().getTopOnSplash();
    }

    public String getTopOnRewardVideo() {
        return getAdConfig().getTopOnRewardVideo();
    }

    public String getTopOnInfoFlow() {
        return getAdConfig().getTopOnInfoFlow();
    }

    public String getTopOnInsert() {
        return getAdConfig().getTopOnInsert();
    }

    public String getTopOnBanner() {
        return getAdConfig().getTopOnBanner();
    }

    public String getTopOnRewardHalfInsert() {
        return getAdConfig().getTopOnRewardHalfInsert();
    }

    public String getTopOnRewardFullInsert() {
        return getAdConfig().getTopOnRewardFullInsert();
    }

    /**
     * The scenario values are passed through unchanged, like the other TopOn values.
     */
    public String getTopOnScenarioE() {
        return getAdConfig().getTopOnScenarioE();
    }

    public String getTopOnScenarioF() {
        return getAdConfig().getTopOnScenarioF();
    }

    /**
     * The app log and risk identifiers come from the same per-variant config as the ad units.
     */
    public String getApplogAppID() {
        return getAdConfig().getApplogAppID();
    }

    public String getRiskAppID() {
        return getAdConfig().getRiskAppID();
    }

    public String getRiskLicense() {
        return getAdConfig().getRiskLicense();
    }
}
