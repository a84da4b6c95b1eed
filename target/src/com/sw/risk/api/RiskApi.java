package com.sw.risk.api;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.sw.risk.api.callback.RiskCallBack;
import com.sw.risk.api.common.LoginType;
import com.sw.risk.api.common.Scene;
import com.sw.risk.api.common.WithDrawType;
import com.tencent.mmkv.MMKV;
import com.volcengine.mobsecBiz.metasec.ml.MSConfig;
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils;

/**
 * 风控接入
 */
public class RiskApi {
    private static String riskAppID;
    private static String swAppID;
    private static String token;

    /**
     * A negative INTERCEPT means risk checks are off. Login and reward then report an error,
     * withdraw passes with 0, and isDanger returns false. Before init it is -1.
     */
    private static int INTERCEPT = -1;
    private static int INTERVAL = 1;
    /**
     * Counts the reward calls skipped since the last report actually sent.
     */
    private static int rewardInterval = 0;
    private static int loginInterval = 0;

    //初始化风控
    public static void init(Application application, String swAppID, String riskAppID, String riskAppKey, String channelName, int interval, int intercept) {
        MMKV.initialize(application);
        RiskApi.riskAppID = riskAppID;
        RiskApi.swAppID = swAppID;
        INTERCEPT = intercept;
        INTERVAL = interval;
        loginInterval = interval;
        // Starting at 0 means the first reward after init is skipped whenever INTERVAL is 1 or
        // more.
        rewardInterval = 0;
        // The observer stores the device token once the SDK delivers it. Until then, getToken
        // queries the SDK.
        MSManagerUtils.init(application, new MSConfig.Builder(riskAppID, riskAppKey, 99999).setChannel(channelName).addDataObserver(s -> {
            Log.e("sw_risk", "init success");
            token = s;
        }).build());

        RiskManager.getInstance().init(application, channelName, RiskApi.swAppID);
    }

    /**
     * Changes the thresholds without resetting rewardInterval, so a count already in progress is
     * compared against the new interval.
     */
    public static void updateConfig(int interval, int intercept) {
        INTERCEPT = intercept;
        INTERVAL = interval;
    }


    //上报登录记录
    public static void login(String uid, String nickName, String regTime, LoginType loginType, RiskCallBack callBack) {
        // The scene is reported to the SDK even when risk checks are off.
        MSManagerUtils.get(riskAppID).report(Scene.LOGIN.getScene());
        if (INTERCEPT < 0) {
            if (callBack != null) {
                callBack.onError("风控未开启");
            }
            return;
        }
        RiskManager.getInstance().login(uid, nickName, regTime, getToken(), loginType, callBack);
    }

    public static void updateLoginParams(String uid, String nickName, String regTime, LoginType loginType) {
        MSManagerUtils.get(riskAppID).report(Scene.LOGIN.getScene());
        if (INTERCEPT < 0)
            return;
        RiskManager.getInstance().updateLoginParams(uid, nickName, regTime, loginType);
    }

    //上报提现记录
    public static void withDraw(String uid, String nickName, String regTime, LoginType loginType, WithDrawType withDrawType, String withDrawAmount, RiskCallBack callBack) {
        MSManagerUtils.get(riskAppID).report(Scene.WITHDRAWAL.getScene());
        if (INTERCEPT < 0) {
            if (callBack != null) {
                // When checks are off, withdraw passes with score 0, unlike login and reward,
                // which report an error.
                callBack.onCall(0);
            }
            return;
        }
        RiskManager.getInstance().withDraw(uid, nickName, regTime, getToken(), loginType, withDrawType, withDrawAmount, callBack);
    }

    //上报奖励记录
    public static void reward(RiskCallBack callBack) {
        MSManagerUtils.get(riskAppID).report(Scene.REWARD.getScene());
        if (INTERCEPT < 0) {
            if (callBack != null) {
                callBack.onError("风控未开启");
            }
            return;
        }
        // With INTERVAL = 2, calls 1 and 2 are skipped, call 3 is sent, and then the count
        // restarts. With 0, every call is sent.
        if (rewardInterval < INTERVAL) {
            Log.e("sw_risk", "interval limit. " + rewardInterval);
            rewardInterval += 1;
            if (callBack != null) {
                callBack.onError("interval limit. " + rewardInterval);
            }
            return;
        }
        rewardInterval = 0;
        RiskManager.getInstance().reward(getToken(), callBack);
    }

    //获取风险标识
    public static boolean isDanger() {
        if (INTERCEPT < 0)
            return false;
        // -2 means no score has been stored yet. Since INTERCEPT is 0 or more here, a missing
        // score never counts as dangerous.
        int riskScore = MMKV.defaultMMKV().decodeInt("risk_score", -2);
        return riskScore >= INTERCEPT;
    }

    //获取风险分数
    public static int getScore() {
        return MMKV.defaultMMKV().decodeInt("risk_score", -2);
    }

    public static String getToken() {
        // An empty result from the SDK makes RiskManager reject the call.
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return MSManagerUtils.get(riskAppID).getToken();
    }


}
