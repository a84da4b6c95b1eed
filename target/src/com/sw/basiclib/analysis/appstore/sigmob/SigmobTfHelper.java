package com.sw.basiclib.analysis.appstore.sigmob;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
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

public class SigmobTfHelper {
    private static String URL_BIND_SIGMOB = BaseHttpConfig.MINI_APP_URL + "app/bindSigmob";
    private static String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmSigmob";
    private static String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmSigmob";
    private static String URL_SIGMOB_RETENTION = BaseHttpConfig.MINI_APP_URL + "app/sigmobRetention";

    private static String mToken = "";
    private static boolean mIsSigmob = false;

    public static void init() {
        if (TextUtils.equals("sigmob", ChannelHelper.getChannel())) {
            mIsSigmob = true;
        } else {
            mIsSigmob = false;
        }
    }

    public static void bindSigmob(Context context) {
        if (SpSigmobTf.isBind()) return;
        if (!mIsSigmob) return;
        Map<String, String> map = new HashMap<>();
        try {
            String imie = UuidHelper.getIMIEStatus(context);
            if (!TextUtils.isEmpty(imie)) {
                map.put("imei", imie);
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
        String ua = getUserAgent(context);
        if (!TextUtils.isEmpty(ua)) {
            map.put("ua", ua);
        }
        KLog.e("fuck==bindVivo" + map.toString());
        reportBindSigmob(URL_BIND_SIGMOB, map, 1);
    }

    private static void reportBindSigmob(final String url, final Map<String, String> map, final int retry) {
        if (retry < 0) return;
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(map))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result<AppStoreTfBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("tfdev==fuck==" + e.getMessage());
                        reportBindSigmob(url, map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result<AppStoreTfBean> result, int i) {
                        KLog.e("tfdev==fuck==" + result);
                        if (result != null && result.getResultCode() == 1) {
                            SpSigmobTf.saveBind();
                        } else if (result != null && result.getResultCode() == -1) {
                            reportBindSigmob(url, map, retry - 1);
                        }
                    }
                });
    }

    public static void addRewardCpmInfo(RewardInfoBean info) {
        if (!mIsSigmob) return;
        Map<String, Object> map = new HashMap<>();
        map.put("cpm", info.getCpm());
        map.put("adn", info.getAdn());
        map.put("firstOpenApp", info.getFirstOpenApp());
        map.put("userValue", info.getUserValue());
        if (info.getAdType() != null) {
            String type = "1";
            if (info.getAdType() != AdType.REWARD_VIDEO) {
                if (info.getAdType() == AdType.INFO_FLOW) {
                    type = "2";
                } else if (info.getAdType() == AdType.INSERT) {
                    type = "3";
                } else if (info.getAdType() == AdType.FULL_INSERT) {
                    type = "4";
                } else if (info.getAdType() == AdType.BANNER) {
                    type = "5";
                }
            }
            map.put("type", type);
        }
        map.put("userType", info.getUserType());
        KLog.e("tfdev==fuck==" + map.toString());
        reportRewardCpmInfo(map, 1);
    }

    private static void reportRewardCpmInfo(final Map<String, Object> map, final int retry) {
        if (retry < 0) return;
        OkHttpUtils
                .postString()
                .url(URL_SAVE_REWARD_CPM)
                .content(new Gson().toJson(map))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("tfdev==fuck==" + e.getMessage());
                        reportRewardCpmInfo(map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result result, int i) {
                        KLog.e("tfdev==fuck==" + result);
                        if (result != null && result.getResultCode() == -1) {
                            reportRewardCpmInfo(map, retry - 1);
                        }
                    }
                });
    }

    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if (!mIsSigmob) return;
        Map<String, String> map = new HashMap<>();
        map.put("cpm", cpm);
        if (adType != null) {
            String type = "1";
            if (adType != AdType.REWARD_VIDEO) {
                if (adType == AdType.INFO_FLOW) {
                    type = "2";
                } else if (adType == AdType.INSERT) {
                    type = "3";
                } else if (adType == AdType.FULL_INSERT) {
                    type = "4";
                } else if (adType == AdType.BANNER) {
                    type = "5";
                }
            }
            map.put("type", type);
        }
        KLog.e("tfdev==fuck==" + map.toString());
        reportOtherCpmInfo(map, 1);
    }

    private static void reportOtherCpmInfo(final Map<String, String> map, final int retry) {
        if (retry < 0) return;
        OkHttpUtils
                .postString()
                .url(URL_SAVE_OTHER_CPM)
                .content(new Gson().toJson(map))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("tfdev==fuck==" + e.getMessage());
                        reportOtherCpmInfo(map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result result, int i) {
                        KLog.e("tfdev==fuck==" + result);
                        if (result != null && (result.getResultCode() == -1 || TextUtils.equals(result.getResultMsg(), "请勿重复请求"))) {
                            new Handler().postDelayed(() -> reportOtherCpmInfo(map, retry - 1), 1000);
                        }
                    }
                });
    }

    public static void reportRetainedNextDay() {
        if (SpSigmobTf.isReportRetainNextDay()) return;
        if (!mIsSigmob) return;
        OkHttpUtils
                .postString()
                .url(URL_SIGMOB_RETENTION)
                .addHeader("token", mToken)
                .content(new Gson().toJson(new HashMap<>()))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("tfdev==fuck==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result result, int i) {
                        KLog.e("tfdev==fuck==" + result);
                        if (result != null && result.getResultCode() == 1) {
                            SpSigmobTf.saveReportRetainNextDay();
                        }
                    }
                });
    }

    public static void updateToken(String token) {
        mToken = token;
    }

    private static String getUserAgent(Context sContext) {
        String mUA = "";
        try {
            WebView webView = new WebView(sContext);
            WebSettings webSetting = webView.getSettings();
            mUA = webSetting.getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUA;
    }
}
