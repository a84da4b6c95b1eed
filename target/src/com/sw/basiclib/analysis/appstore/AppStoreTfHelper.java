package com.sw.basiclib.analysis.appstore;

import android.content.Context;

import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.appstore.baidu.BaiduTfHelper;
import com.sw.basiclib.analysis.appstore.huawei.HuaweiTfHelper;
import com.sw.basiclib.analysis.appstore.oppo.OppoTfHelper;
import com.sw.basiclib.analysis.appstore.qq.TencentTfHelper;
import com.sw.basiclib.analysis.appstore.sigmob.SigmobTfHelper;
import com.sw.basiclib.analysis.appstore.vivo.VivoTfHelper;
import com.sw.basiclib.analysis.appstore.xiaomi.XiaomiTfHelper;
import com.sw.basiclib.entity.RewardInfoBean;

/**
 * Fans each call out to every app-store channel helper in a fixed order.
 */
public class AppStoreTfHelper {

    /**
     * Only the Oppo helper receives the Umeng channel. Run this before bindPlatform and the report
     * calls, because BaiduTfHelper sets its channel flag only in init and sends nothing until
     * then.
     */
    public static void init(String umChannel) {
        OppoTfHelper.init(umChannel);
        VivoTfHelper.init();
        HuaweiTfHelper.init();
        XiaomiTfHelper.init();
        BaiduTfHelper.init();
        TencentTfHelper.init();
        SigmobTfHelper.init();
    }

    public static void bindPlatform(Context context) {
        OppoTfHelper.bindOppo(context);
        VivoTfHelper.bindVivo(context);
        HuaweiTfHelper.bindHuawei();
        XiaomiTfHelper.bindXiaomi(context);
        BaiduTfHelper.bindBaidu(context);
        TencentTfHelper.bindTencent(context);
        SigmobTfHelper.bindSigmob(context);
    }


    public static void addRewardCpmInfo(RewardInfoBean bean) {
        OppoTfHelper.addRewardCpmInfo(bean);
        VivoTfHelper.addRewardCpmInfo(bean);
        HuaweiTfHelper.addRewardCpmInfo(bean);
        XiaomiTfHelper.addRewardCpmInfo(bean);
        BaiduTfHelper.addRewardCpmInfo(bean);
        TencentTfHelper.addRewardCpmInfo(bean);
        SigmobTfHelper.addRewardCpmInfo(bean);
    }


    public static void addOtherCpmInfo(String cpm, AdType adType) {
        OppoTfHelper.addOtherCpmInfo(cpm, adType);
        VivoTfHelper.addOtherCpmInfo(cpm, adType);
        HuaweiTfHelper.addOtherCpmInfo(cpm, adType);
        XiaomiTfHelper.addOtherCpmInfo(cpm, adType);
        BaiduTfHelper.addOtherCpmInfo(cpm, adType);
        TencentTfHelper.addOtherCpmInfo(cpm, adType);
        SigmobTfHelper.addOtherCpmInfo(cpm, adType);
    }

    //次日留存
    public static void reportRetainedNextDay(Context context) {
        // The Huawei and Xiaomi helpers get no next-day retention call.
        OppoTfHelper.reportRetainedNextDay(context);
        VivoTfHelper.reportRetainedNextDay();
        BaiduTfHelper.reportRetainedNextDay();
        TencentTfHelper.reportRetainedNextDay();
        SigmobTfHelper.reportRetainedNextDay();
    }


    /**
     * The token is copied into each helper, so a new token must pass through here to reach all of
     * them.
     */
    public static void updateToken(String token) {
        OppoTfHelper.updateToken(token);
        VivoTfHelper.updateToken(token);
        HuaweiTfHelper.updateToken(token);
        XiaomiTfHelper.updateToken(token);
        BaiduTfHelper.updateToken(token);
        TencentTfHelper.updateToken(token);
        SigmobTfHelper.updateToken(token);
    }
}
