package com.sw.risk.api;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.sw.risk.api.callback.HttpCallback;
import com.sw.risk.api.callback.RiskCallBack;
import com.sw.risk.api.common.ActivityType;
import com.sw.risk.api.common.LoginType;
import com.sw.risk.api.common.Scene;
import com.sw.risk.api.common.WithDrawType;
import com.sw.risk.api.model.RiskResp;
import com.sw.risk.api.util.AppUtil;
import com.sw.risk.api.util.DevUtil;
import com.sw.risk.api.util.JsonUtil;
import com.sw.risk.api.util.OkHttpUtil;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Singleton that holds the last login identity and posts risk reports. Reward and withdraw reuse
 * the identity stored by login or updateLoginParams.
 */
public class RiskManager {

    private volatile static RiskManager _instance;
    private String appVersion;
    private String swAppId;
    private String channel;
    private String uid;
    private String nickname;
    private String regTime;
    private LoginType loginType;
    private WithDrawType withDrawType;

    /**
     * Double-checked locking. volatile on _instance keeps other threads from seeing a partly built
     * object.
     */
    public static RiskManager getInstance() {
        if (_instance == null) {
            synchronized (RiskManager.class) {
                if (_instance == null) {
                    _instance = new RiskManager();
                }
            }
        }
        return _instance;
    }

    private RiskManager() {
    }

    public void init(Application application, String channelName, String swAppId) {
        this.swAppId = swAppId;
        this.channel = channelName;
        appVersion = AppUtil.getVersionName(application);
        MMKV mmkv = MMKV.defaultMMKV();
        // Install time, in seconds, is written only once. A stored value of 0 or more is kept
        // across later init calls.
        if(mmkv.decodeLong("risk_install_time", -1) < 0)
            mmkv.encode("risk_install_time", System.currentTimeMillis()/1000);
    }

    public void login(String uid, String nickname, String regTime, String devToken, LoginType loginType, RiskCallBack callBack) {
        // callBack must be non-null in this class, because validation failures report through it
        // directly.
        if (TextUtils.isEmpty(devToken)) {
            Log.e("sw_risk", "login dev token is empty");
            callBack.onError("login dev token is empty");
            return;
        }
        // Validation runs before any field is changed, so a rejected call keeps the previous
        // identity.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(nickname) || loginType == null) {
            Log.e("sw_risk", "login param is empty");
            callBack.onError("login param is empty");
            return;
        }
        this.uid = uid;
        this.nickname = nickname;
        this.regTime = regTime;
        this.loginType = loginType;
        // The identity is stored before the request, so it stays even if the report fails.
        report(Scene.LOGIN, devToken,null, callBack);
    }

    /**
     * Stores the identity without sending any report. Invalid input is only logged.
     */
    public void updateLoginParams(String uid, String nickname, String regTime, LoginType loginType) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(nickname) || loginType == null) {
            Log.e("sw_risk", "login param is empty");
            return;
        }
        this.uid = uid;
        this.nickname = nickname;
        this.regTime = regTime;
        this.loginType = loginType;
    }

    public void withDraw(String uid, String nickname, String regTime, String devToken, LoginType loginType, WithDrawType withDrawType, String withdrawalAmount, RiskCallBack callBack) {
        if (TextUtils.isEmpty(devToken)) {
            Log.e("sw_risk", "login dev token is empty");
            callBack.onError("login dev token is empty");
            return;
        }
        // loginType is not validated here. If it is null, building the request throws, and the
        // outer catch reports onError.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(nickname) || withDrawType == null) {
            Log.e("sw_risk", "login param is empty");
            callBack.onError("login param is empty");
            return;
        }
        this.uid = uid;
        this.nickname = nickname;
        this.regTime = regTime;
        this.loginType = loginType;
        this.withDrawType = withDrawType;
        reportWithDraw(Scene.WITHDRAWAL, devToken,null, withdrawalAmount ,callBack);
    }

    public void reward(String devToken, RiskCallBack callBack) {
        if (TextUtils.isEmpty(devToken)) {
            Log.e("sw_risk", "dev token is empty");
            callBack.onError("dev token is empty");
            return;
        }
        // Reward carries no identity of its own, so it fails until login or updateLoginParams has
        // succeeded once.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(nickname) || loginType == null) {
            Log.e("sw_risk", "login param is empty");
            callBack.onError("login param is empty");
            return;
        }
        report(Scene.REWARD, devToken,ActivityType.OTHER, callBack);
    }

    /**
     * devToken is typed Object, but every caller shown passes a String.
     */
    private void report(Scene scene, Object devToken, ActivityType activityType, RiskCallBack callBack) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("Service", scene.getScene());
            map.put("account_id", uid);
            map.put("dev_token", devToken);
            map.put("app_version", appVersion);
            map.put("device_type", DevUtil.getDeviceModel());
            map.put("device_brand", DevUtil.getDeviceBrand());
            map.put("os_version", DevUtil.getOSVersion());
            map.put("channel", channel);
            map.put("nick_name", nickname);
            map.put("register_time", regTime);
            map.put("login_type", loginType.getType());
            map.put("appId", swAppId);
            // activity_type is sent only for reward reports, which pass OTHER.
            if(activityType != null){
                map.put("activity_type",activityType.getType());
            }
            OkHttpUtil.post("https://api.example/risk/verifyNew1", map, new HttpCallback<RiskResp>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    Log.e("sw_risk", "report post exception", e);
                    callBack.onError("report post exception：" + e.getMessage());
                }

                @Override
                public void onResponse(RiskResp response, int id) {
                    if (response == null) {
                        Log.e("sw_risk", "report fail. response null");
                        callBack.onError("report fail. response null");
                        return;
                    } else if (response.getResultCode() != null && (response.getResultCode() == 0 || response.getResultCode() == 1)) {
                        if (response.getScore() == null) {
                            Log.e("sw_risk", "report score is empty. result:" + JsonUtil.toJson(response));
                            callBack.onError("report score is empty. result:" + JsonUtil.toJson(response));
                            return;
                        }
                        Log.e("sw_risk", "report result:" + JsonUtil.toJson(response));
                        // The score is cached before the callback, so isDanger and getScore see it
                        // at once.
                        MMKV.defaultMMKV().encode("risk_score", response.getScore().intValue());
                        if(callBack != null){
                            callBack.onCall(response.getScore());
                        }
                    } else {
                        Log.e("sw_risk", "report fail. result:" + JsonUtil.toJson(response));
                        callBack.onError("report fail. result:" + JsonUtil.toJson(response));
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or queuing the request. Network failures
            // arrive through onError above instead.
            callBack.onError("report exception：" + e.getMessage());
            Log.e("sw_risk", "report exception", e);
        }
    }

    private void reportWithDraw(Scene scene, Object devToken, ActivityType activityType, String withdrawalAmount, RiskCallBack callBack) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("Service", scene.getScene());
            map.put("account_id", uid);
            map.put("dev_token", devToken);
            map.put("app_version", appVersion);
            map.put("device_type", DevUtil.getDeviceModel());
            map.put("device_brand", DevUtil.getDeviceBrand());
            map.put("os_version", DevUtil.getOSVersion());
            map.put("channel", channel);
            map.put("nick_name", nickname);
            map.put("register_time", regTime);
            map.put("login_type", loginType.getType());
            map.put("appId", swAppId);
            map.put("withdrawal_type", withDrawType.getType());
            map.put("withdrawal_amount", withdrawalAmount);
            if(activityType != null){
                map.put("activity_type",activityType.getType());
            }
            OkHttpUtil.post("https://api.example/risk/verifyNew1", map, new HttpCallback<RiskResp>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    Log.e("sw_risk", "report post exception:", e);
                    callBack.onError("report post exception:" + e.getMessage());
                }

                @Override
                public void onResponse(RiskResp response, int id) {
                    // Only result code 1 counts as success. Anything else gives onError with an
                    // empty message. On success, the score is cached as in report.
                    if (response == null || response.getResultCode() == null || (response.getResultCode() != 1)) {
                        //提现成功需要result_code = 1
                        Log.e("sw_risk", "提现失败");
                        callBack.onError("");
                        return;
                    }

                    //提现成功
                    Log.e("sw_risk", "提现成功");
                    Log.e("sw_risk", "report result:" + JsonUtil.toJson(response));
                    MMKV.defaultMMKV().encode("risk_score", response.getScore().intValue());
                    callBack.onCall(response.getScore());
                }
            });
        } catch (Exception e) {
            callBack.onError("report exception：" + e.getMessage());
            Log.e("sw_risk", "report exception", e);
        }
    }

}
