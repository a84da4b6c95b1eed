/*
 * Wraps the newcomer-welfare and exchange-order calls behind one shared instance. Each method
 * shows a LoadingDialog, posts with the token and cancels the dialog in both callbacks. Success
 * means a non-null Result with code 1. The three CommonCallBack methods pass the body on without a
 * null check, while updateQueueStatus reports through NormalCallBack with the server message or a
 * fixed fallback. No handler here wraps its work in try/catch, so an exception from the caller's
 * callback escapes onResponse.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.NewUserBean;
import com.pritania.entity.OrderConfirmBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 福利模块
 */
public class WelfareModel {

    /**
     * Lazily created single instance; volatile so that the double-checked locking publishes it
     * fully constructed.
     */
    private static volatile WelfareModel _instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check prevents a duplicate.
     */
    public static WelfareModel getInstance() {
        if (_instance == null) {
            synchronized (WelfareModel.class) {
                if (_instance == null) {
                    _instance = new WelfareModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Any non-success response, whether a null result or a code other than 1, calls only onError,
     * with no toast and no message.
     */
    public void getNewcomerWelfareStatus(Context context, CommonCallBack<NewUserBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/getNewcomerWelfareStatus", map).execute(new ClassCallBack<Result<NewUserBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<NewUserBean> result, int id) {
                loadingDialog.cancel();
                if (result != null && result.getResultCode() == 1) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * Has the same request shape and handling as getNewcomerWelfareStatus, against
     * app/getNewcomerWelfare.
     */
    public void getNewcomerWelfare(Context context, CommonCallBack<NewUserBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/getNewcomerWelfare", map).execute(new ClassCallBack<Result<NewUserBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<NewUserBean> result, int id) {
                loadingDialog.cancel();
                if (result != null && result.getResultCode() == 1) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * Posts the given id to user_exchange/getReceivingOrder and passes the order body to the
     * caller.
     */
    public void getOrderInfo(Context context, String id, CommonCallBack<OrderConfirmBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/getReceivingOrder", map).execute(new ClassCallBack<Result<OrderConfirmBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<OrderConfirmBean> result, int id) {
                loadingDialog.cancel();
                if (result != null && result.getResultCode() == 1) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * Posts the id and reports onCall on success; otherwise it calls onError with the server
     * message or a fixed fallback.
     */
    public void updateQueueStatus(Context context, String id, NormalCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", id);
        MyHttpUtil.postWithToken("user_exchange/updateQueueStatus", map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // A network failure hands a fixed message to the caller; no toast is shown.
                callBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<String> result, int id) {
                loadingDialog.cancel();
                // Only the result code decides success; the String body is ignored.
                if (result != null && result.getResultCode() == 1) {
                    if (callBack != null) {
                        callBack.onCall();
                    }
                } else {
                    // An empty or missing server message falls back to the fixed text rather than
                    // passing an empty string to onError.
                    if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                        if (callBack != null) {
                            callBack.onError(result.getResultMsg());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError("获取失败，请稍后再试");
                        }
                    }
                }
            }
        });
    }
}
