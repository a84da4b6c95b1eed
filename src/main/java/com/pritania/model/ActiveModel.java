/*
 * Reads and changes the user's activity value on the server. Both requests post with a token. On
 * resultCode 1 they store the returned activity in SpActive, call MyApplication.updateActive, and
 * only then pass the bean to the optional callable. Changes go through addActiveCheckLogin, which
 * sends the user to LoginActivity first when no login is stored. The TYPE constants are the codes
 * sent as the type parameter.
 */
package com.pritania.model;

import android.content.Context;

import com.pritania.MyApplication;
import com.pritania.core.login.LoginActivity;
import com.pritania.entity.ActiveBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 活跃度模块
 */

public class ActiveModel {
    // 签到
    public static String TYPE_ACTIVE_SIGN = "1";

    //挽留窗
    public static String TYPE_ACTIVE_DETAINMENT = "2";

    //免费领取
    public static String TYPE_ACTIVE_FREE = "3";

    //金币兑换活跃度
    public static String TYPE_ACTIVE_SCORE_EXCHANGE = "4";

    //活跃度兑换福利点
    public static String TYPE_SCORE_ACTIVE_EXCHANGE = "5";

    //兑换码获取活跃度
    public static String TYPE_ACTIVE_EXCHANGE_CODE = "6";

    //转盘获取活跃度
    public static String TYPE_ACTIVE_LUCKY_WHEEL = "7";

    public static String TYPE_ACTIVE_ONE_LINE = "8";

    public static String TYPE_ACTIVE_DAILY_MISSION = "9";

    //观看视频获取福利点
    public static String TYPE_SCORE_WELFARE_VIDEO = "10";

    //矿场看视频获取活跃度
    public static String TYPE_ACTIVE_MINE_VIDEO = "11";

    //排行榜奖励
    public static String TYPE_ACTIVE_RANKING = "12";

    public static String TYPE_AD_CONTENT_GET_ALL = "13";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static ActiveModel _instance = null;

    public static ActiveModel getInstance() {
        // The outer check skips locking once created; the inner one stops two threads that both
        // passed it from building two instances.
        if (_instance == null) {
            synchronized (ActiveModel.class) {
                if (_instance == null) {
                    _instance = new ActiveModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 增加活跃度（检测登录）
     */
    public void addActiveCheckLogin(Context mContext, String type, int num, boolean isAdd, Callable<ActiveBean> callable) {
        if (SpUser.checkLogin()) {
            addActive(type, num, isAdd, callable);
        } else {
            // The same add is handed to LoginActivity as a lambda; when it runs is up to
            // LoginActivity.
            LoginActivity.start(mContext, () -> addActive(type, num, isAdd, callable));
        }
    }


    /**
     * 获取用户活跃度
     */
    public void getUserActivity(Callable<ActiveBean> callBack) {
        MyHttpUtil.postWithToken("app/getUserActivity", new HashMap<>())
                .execute(new ClassCallBack<Result<ActiveBean>>() {
                    @Override
                    public void onResponse(Result<ActiveBean> response, int id) {
                        if (response != null) {
                            // Codes other than 1 and transport errors are ignored, so the callback
                            // fires only on success and callers get no failure signal.
                            if (response.getResultCode() == 1) {
                                SpActive.saveActive(response.getResultBody().getActivity());
                                MyApplication.updateActive();
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * 增加活跃度
     */
    private void addActive(String type, int num, boolean isAdd, Callable<ActiveBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The sign comes from isAdd, so num should be non-negative: num 5 with isAdd false sends
        // "-5".
        if (isAdd) {
            params.put("activity", String.valueOf(num));
        } else {
            params.put("activity", "-" + num);
        }

        params.put("type", type);

        MyHttpUtil.postWithToken("app/addActivity", params)
                .execute(new ClassCallBack<Result<ActiveBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures toast the exception message and never reach the callback.
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<ActiveBean> response, int id) {
                        // A null response is dropped silently, while a code other than 1 shows the
                        // server's message.
                        if (response == null) return;
                        if (response.getResultCode() == 1) {
                            SpActive.saveActive(response.getResultBody().getActivity());
                            MyApplication.updateActive();
                            if (callBack != null) {
                                callBack.call(response.getResultBody());
                            }
                        } else {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                });
    }

    /**
     * 增加活跃度成功的回调，可作为 addActiveCheckLogin 的 callable 传入
     */
    public static abstract class AddKillActiveListener implements Callable<ActiveBean> {

        /**
         * Lets callers subclass and implement addSuccess instead of call when passing it as the
         * callable.
         */
        @Override
        public void call(ActiveBean bean) {
            addSuccess(bean);
        }

        public abstract void addSuccess(ActiveBean bean);
    }
}
