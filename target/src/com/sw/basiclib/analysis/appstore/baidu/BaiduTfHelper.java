package com.sw.basiclib.analysis.appstore.baidu;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.lanrotro.umeng.OaidHelper;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.appstore.AppStoreTfBean;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.UuidHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 功能：百度
 */
public class BaiduTfHelper {
    /**
     * All endpoints are built on BaseHttpConfig.MINI_APP_URL when the class loads.
     */
    private static String URL_BIND_BAIDU = BaseHttpConfig.MINI_APP_URL + "app/bindBaiduSkin";
    private static String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmBaidu";
    private static String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmBaidu";
    private static String URL_BAIDU_RETENTION = BaseHttpConfig.MINI_APP_URL + "app/baiduRetention";

    /**
     * Sent as the "token" header on every request. It stays empty until updateToken is called.
     */
    private static String mToken = "";

    /**
     * Every report is gated on this flag. It stays false until init runs, so calls made before
     * init send nothing.
     */
    private static boolean mIsBaidu = false;


    public static void init() {
        // Only the exact channel "baidu_tf" enables reporting.
        if (TextUtils.equals("baidu_tf", ChannelHelper.getChannel())) {
            mIsBaidu = true;
        } else {
            mIsBaidu = false;
        }
    }


    public static void bindBaidu(Context context) {
        // The persisted flag is set only on resultCode 1. A failed bind is therefore tried again
        // on the next call, while a successful one is never repeated.
        if (SpBaiDuTf.isBind()) {
            return;
        }
        if (!mIsBaidu) {
            return;
        }
        Map map = new HashMap<>();
        // Each identifier is optional. A lookup that throws or returns empty just leaves its key
        // out, so the bind may go out with an empty map.
        try {
            String imei = UuidHelper.getIMIEStatus(context);
            if (!TextUtils.isEmpty(imei)) {
                map.put("imei", imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String oaid = OaidHelper.getOaid(context);
        if (!TextUtils.isEmpty(oaid)) {
            map.put("oaid", oaid);
        }
        try {
            String mac = UuidHelper.getMacAddress(context);
            if (!TextUtils.isEmpty(mac)) {
                map.put("mac", mac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String androidId = UuidHelper.getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            map.put("androidId", androidId);
        }
        // Creating a WebView on Android requires the main thread. If creation throws, the agent is
        // empty and is left out.
        String ua = getUserAgent(context);
        if (!TextUtils.isEmpty(ua)) {
            map.put("ua", ua);
        }
        KLog.e("fuck==bindBdidu" + map.toString());

        reportBindBaidu(URL_BIND_BAIDU, map, 1);
    }

    /**
     * retry is the number of re-sends left; starting at 1, at most two requests go out. Network
     * errors and resultCode -1 retry, and other codes stop without saving.
     */
    private static void reportBindBaidu(final String url, final Map map, final int retry) {
        if (retry < 0) {
            return;
        }
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(map))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result<AppStoreTfBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("silas==fuck==" + e.getMessage());
                        reportBindBaidu(url, map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result<AppStoreTfBean> result, int id) {
                        KLog.e("silas==fuck==" + result);
                        if (result != null) {
                            // Only code 1 marks the device as bound.
                            if (result.getResultCode() == 1) {
                                SpBaiDuTf.saveBind();
                            } else if (result.getResultCode() == -1) {
                                reportBindBaidu(url, map, retry - 1);
                            }
                        }
                    }
                });
    }


    /**
     * 广告cpm信息回传
     */
    public static void addRewardCpmInfo(RewardInfoBean bean) {
        if (!mIsBaidu) {
            return;
        }
        Map map = new HashMap<>();
        map.put("cpm", bean.getCpm());
        map.put("adn", bean.getAdn());
        map.put("firstOpenApp", bean.getFirstOpenApp());
        map.put("userValue", bean.getUserValue());
        // Same code table as the other reporters but without NORMAL_INSERT, which falls to the
        // default "1" here.
        if (bean.getAdType() != null) {
            String type;
            if (bean.getAdType() == AdType.REWARD_VIDEO) {
                type = "1";
            } else {
                if (bean.getAdType() == AdType.INFO_FLOW) {
                    type = "2";
                } else if (bean.getAdType() == AdType.INSERT) {
                    type = "3";
                } else if (bean.getAdType() == AdType.FULL_INSERT) {
                    type = "4";
                } else if (bean.getAdType() == AdType.BANNER) {
                    type = "5";
                } else {
                    type = "1";
                }
            }
            map.put("type", type);
        }
        map.put("userType", bean.getUserType());
        KLog.e("silas==fuck==" + map.toString());
        reportRewardCpmInfo(map, 1);
    }

    /**
     * Same retry rule as reportBindBaidu: at most two requests per record.
     */
    private static void reportRewardCpmInfo(final Map map, final int retry) {
        if (retry < 0) {
            return;
        }
        OkHttpUtils.postString()
                .url(URL_SAVE_REWARD_CPM)
                .content(new Gson().toJson(map))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("silas==fuck==" + e.getMessage());
                        reportRewardCpmInfo(map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result result, int id) {
                        KLog.e("silas==fuck==" + result);
                        if (result != null) {
                            if (result.getResultCode() == -1) {
                                reportRewardCpmInfo(map, retry - 1);
                            }
                        }
                    }
                });
    }

    /**
     * 其他广告日志记录
     */
    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if (!mIsBaidu) {
            return;
        }
        // Only cpm and type are sent. A null adType leaves type out.
        Map map = new HashMap<>();
        map.put("cpm", cpm);
        if (adType != null) {
            String type;
            if (adType == AdType.REWARD_VIDEO) {
                type = "1";
            } else {
                if (adType == AdType.INFO_FLOW) {
                    type = "2";
                } else if (adType == AdType.INSERT) {
                    type = "3";
                } else if (adType == AdType.FULL_INSERT) {
                    type = "4";
                } else if (adType == AdType.BANNER) {
                    type = "5";
                } else {
                    type = "1";
                }
            }
            map.put("type", type);
        }
        KLog.e("silas==fuck==" + map.toString());
        reportOtherCpmInfo(map, 1);
    }

    private static void reportOtherCpmInfo(final Map map, final int retry) {
        if (retry < 0) {
            return;
        }
        OkHttpUtils.postString()
                .url(URL_SAVE_OTHER_CPM)
                .content(new Gson().toJson(map))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("silas==fuck==" + e.getMessage());
                        reportOtherCpmInfo(map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result result, int id) {
                        KLog.e("silas==fuck==" + result);
                        if (result != null) {
                            if (result.getResultCode() == -1
                                    || TextUtils.equals(result.getResultMsg(), "请勿重复请求")) {
                                // Besides -1, the server message "请勿重复请求" also triggers a retry,
                                // delayed by 1000 ms. The no-argument Handler uses the Looper of
                                // the thread running this callback, so that thread must have one.
                                new Handler().postDelayed(() -> reportOtherCpmInfo(map, retry - 1), 1000);
                            }
                        }
                    }
                });
    }


    //次日留存
    public static void reportRetainedNextDay() {
        // The flag is stored only on resultCode 1. Errors are not retried here and wait for the
        // next call.
        if (SpBaiDuTf.getReportRetainNextDayBaiDu()) {
            return;
        }
        if (!mIsBaidu) {
            return;
        }
        // The body is an empty JSON object. The request carries only the token header.
        OkHttpUtils.postString()
                .url(URL_BAIDU_RETENTION)
                .addHeader("token", mToken)
                .content(new Gson().toJson(new HashMap()))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("silas==fuck==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result result, int id) {
                        KLog.e("silas==fuck==" + result);
                        if (result != null) {
                            if (result.getResultCode() == 1) {
                                SpBaiDuTf.saveReportRetainNextDay();
                            }
                        }
                    }
                });
    }


    /**
     * Returns the default WebView user agent, or an empty string if creating the WebView throws.
     */
    private static String getUserAgent(Context context) {
        String userAgent;
        try {
            userAgent = new WebView(context).getSettings().getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
            userAgent = "";
        }
        return userAgent;
    }


    public static void updateToken(String token) {
        BaiduTfHelper.mToken = token;
    }

}
