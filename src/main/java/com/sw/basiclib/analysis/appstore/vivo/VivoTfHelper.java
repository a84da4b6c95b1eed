package com.sw.basiclib.analysis.appstore.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.AnalysisReport;
import com.sw.basiclib.analysis.appstore.AppStoreTfBean;
import com.sw.basiclib.analysis.appstore.SpAppStoreTf;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 功能：VIVO 应用商店投放. Reports only for the "vivo" channel, and only once init has seen it.
 */
public class VivoTfHelper {
    private static final String URL_BIND_VIVO = BaseHttpConfig.MINI_APP_URL + "app/bindVivoSkin";
    private static final String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmVivo";
    private static final String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmVivo";
    private static final String URL_VIVO_RETENTION = BaseHttpConfig.MINI_APP_URL + "app/vivoRetention";

    private static final String BIND_VIVO_INFO = "BIND_VIVO_INFO";
    private static final String REPORT_VIVO_RETAIN_NEXT_DAY = "REPORT_VIVO_RETAIN_NEXT_DAY";

    private static String mToken = "";
    private static boolean mIsVivo = false;

    public static void init() {
        mIsVivo = TextUtils.equals("vivo", ChannelHelper.getChannel());
    }

    /**
     * Sends the device ids once (until the server takes them). When the reply says the campaign is open, its channel
     * is kept in SpAppStoreTf.
     */
    public static void bindVivo(Context context) {
        if ((boolean) SPUtils.get(BIND_VIVO_INFO, false) || !mIsVivo) {
            return;
        }
        reportBind(AnalysisReport.deviceIds(context), 1);
    }

    private static void reportBind(final Map<String, Object> map, final int retry) {
        if (retry < 0) {
            return;
        }
        OkHttpUtils.postString()
                .url(URL_BIND_VIVO)
                .content(new Gson().toJson(map))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result<AppStoreTfBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("tfdev==vivo==" + e.getMessage());
                        reportBind(map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result<AppStoreTfBean> result, int id) {
                        KLog.e("tfdev==vivo==" + result);
                        if (result != null && result.getResultCode() == 1) {
                            SPUtils.put(BIND_VIVO_INFO, true);
                            AppStoreTfBean bean = result.getResultBody();
                            if (bean != null && bean.isOpen()) {
                                SpAppStoreTf.saveAppStoreTfChannel(bean.getChannel());
                            }
                        } else if (result != null && result.getResultCode() == -1) {
                            reportBind(map, retry - 1);
                        }
                    }
                });
    }

    public static void addRewardCpmInfo(RewardInfoBean bean) {
        if (!mIsVivo) {
            return;
        }
        AnalysisReport.post(URL_SAVE_REWARD_CPM, mToken, AnalysisReport.rewardCpm(bean), 1);
    }

    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if (!mIsVivo) {
            return;
        }
        AnalysisReport.post(URL_SAVE_OTHER_CPM, mToken, AnalysisReport.otherCpm(cpm, adType), 1);
    }

    //次日留存
    public static void reportRetainedNextDay() {
        if ((boolean) SPUtils.get(REPORT_VIVO_RETAIN_NEXT_DAY, false) || !mIsVivo) {
            return;
        }
        OkHttpUtils.postString()
                .url(URL_VIVO_RETENTION)
                .addHeader("token", mToken)
                .content(new Gson().toJson(new HashMap<>()))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("tfdev==vivo==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result result, int id) {
                        KLog.e("tfdev==vivo==" + result);
                        if (result != null && result.getResultCode() == 1) {
                            SPUtils.put(REPORT_VIVO_RETAIN_NEXT_DAY, true);
                        }
                    }
                });
    }

    public static void updateToken(String token) {
        mToken = token;
    }
}
