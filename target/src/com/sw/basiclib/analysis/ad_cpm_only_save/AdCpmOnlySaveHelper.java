package com.sw.basiclib.analysis.ad_cpm_only_save;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Posts per-ad CPM records to the saveAdCpmOnlySave endpoint, using the token set through
 * updateToken.
 */
public class AdCpmOnlySaveHelper {

    private static String URL = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmOnlySave";

    private static String mToken = "";


    /**
     * 广告cpm信息回传
     */
    public static void addRewardCpmInfo(RewardInfoBean bean) {
        // Until updateToken supplies a non-empty token, records are dropped, not queued.
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        Map map = new HashMap<>();
        map.put("cpm", bean.getCpm());
        map.put("adn", bean.getAdn());
        map.put("firstOpenApp", bean.getFirstOpenApp());
        map.put("userValue", bean.getUserValue());
        map.put("funId", bean.getFunctionId());
        // Type codes are reward video 1, info flow 2, insert 3, full insert 4, banner 5 and normal
        // insert 6. Any other type falls back to 1, and a null type leaves the field out.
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
                } else if (bean.getAdType() == AdType.NORMAL_INSERT) {
                    type = "6";
                } else {
                    type = "1";
                }
            }
            map.put("type", type);
        }
        map.put("userType", bean.getUserType());
        KLog.e("silas==fuck==" + map.toString());
        report(map, 1);
    }

    public static void updateToken(String token) {
        AdCpmOnlySaveHelper.mToken = token;
    }

    /**
     * retry counts the re-sends left, so starting at 1 sends at most two requests. Each network
     * error or resultCode -1 uses one.
     */
    private static void report(final Map map, final int retry) {
        if (retry < 0) {
            return;
        }
        OkHttpUtils.postString()
                .url(URL)
                .content(new Gson().toJson(map))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("silas==fuck==" + e.getMessage());
                        report(map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result result, int id) {
                        KLog.e("silas==fuck==" + result);
                        // Only resultCode -1 triggers a resend. Other codes and a null result end
                        // the attempt.
                        if (result != null) {
                            if (result.getResultCode() == -1) {
                                report(map, retry - 1);
                            }
                        }
                    }
                });
    }
}
