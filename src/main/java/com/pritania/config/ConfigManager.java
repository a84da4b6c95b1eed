/*
 * Every setting except app is a final instance field with a constant value and a matching getter,
 * so reading one always goes through getInstance(). Only the static app field can change while the
 * app runs.
 */
package com.pritania.config;

import com.pritania.R;

/**
 * 应用级配置：服务端的应用 id、第三方平台的 key、协议与下载地址、图标。
 * app 由 MyApplication.initApp() 按包名设置，其余代码据此区分马甲包。
 * 字段是 public 的：Kotlin 端以 ConfigManager.getInstance().AD_ID 的形式读取。
 */
public class ConfigManager {

    /**
     * 当前马甲包；包名不在 initApp() 的表里时保持此值（本工程包名 com.sw.app254）
     */
    public static APP app = APP.PiPiPaiDui254;

    /**
     * Because the field is volatile, other threads see the fully built instance once the locked
     * check has assigned it.
     */
    private volatile static ConfigManager _instance = null;

    //服务端的应用 id（开关配置、登录、上报）
    public final String AD_ID = "YOUR_AD_ID";
    //商品、福利接口的平台 id
    public final String PLATFORM_ID = "YOUR_PLATFORM_ID";
    //设置页、支付结果弹窗里的应用图标
    public final int LOGO_RES_ID = R.mipmap.ic_launcher;
    //分享出去的图片
    public final int SHARE_PIC_RES_ID = R.mipmap.ic_launcher;
    public final String PRIVACY_POLICY_URL = "http://www.app-host.example/static/html/privacy_policy.html";
    //下载地址，拼在助力文案末尾
    public final String FIR_URL = "http://www.app-host.example/download";
    //暴击奖品领取时是否提供微信收款
    public final boolean IS_OPEN_SIX_RMB_PAYMENT = false;
    //首页分类排序方案，0 为原顺序
    public final int INDEX_TAB_SORT = 0;
    /**
     * Keys for the third-party platforms. Like the other fields, they are read through the single
     * instance.
     */
    public final String UMENG_ID = "YOUR_UMENG_ID";
    public final String BUGLY_ID = "YOUR_BUGLY_ID";
    public final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * The unlocked check skips synchronisation after the first call. The locked check stops two
     * threads that both saw null from creating two instances.
     */
    public static ConfigManager getInstance() {
        if (_instance == null) {
            synchronized (ConfigManager.class) {
                if (_instance == null) {
                    _instance = new ConfigManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Private, so getInstance() is the only way to get an instance.
     */
    private ConfigManager() {
    }

    /**
     * Each getter returns its public field unchanged, giving Java callers an accessor form of the
     * same value.
     */
    public String getAD_ID() {
        return AD_ID;
    }

    public String getPLATFORM_ID() {
        return PLATFORM_ID;
    }

    public int getLOGO_RES_ID() {
        return LOGO_RES_ID;
    }

    public int getSHARE_PIC_RES_ID() {
        return SHARE_PIC_RES_ID;
    }

    public String getPRIVACY_POLICY_URL() {
        return PRIVACY_POLICY_URL;
    }

    public String getFIR_URL() {
        return FIR_URL;
    }

    public boolean getIS_OPEN_SIX_RMB_PAYMENT() {
        return IS_OPEN_SIX_RMB_PAYMENT;
    }

    public int getINDEX_TAB_SORT() {
        return INDEX_TAB_SORT;
    }

    public String getUMENG_ID() {
        return UMENG_ID;
    }

    public String getBUGLY_ID() {
        return BUGLY_ID;
    }

    public String getWECHAT_APP_ID() {
        return WECHAT_APP_ID;
    }

    public String getWECHAT_APP_SECRET() {
        return WECHAT_APP_SECRET;
    }

    public String getQQ_APP_ID() {
        return QQ_APP_ID;
    }

    public String getQQ_APP_KEY() {
        return QQ_APP_KEY;
    }
}
