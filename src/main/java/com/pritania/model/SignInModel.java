/*
 * Wraps the sign-in backend calls behind one shared instance. Each method posts an authenticated
 * request through MyHttpUtil and reports back through the caller's callback. Each of the five
 * methods creates its own LoadingDialog, shows it before sending and cancels it in both the error
 * and response paths. A response counts as success when it is non-null with result code 1 and,
 * except in giveUpSupSign, a non-null body; otherwise the server message is toasted or handed on,
 * falling back to a fixed text. Successful sign-in responses also update shared state: the local
 * sign-in record and ball status, activity points through ActiveModel, and the stored score.
 */
package com.pritania.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.common.BallManager;
import com.pritania.common.SignInManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.PropertyBean;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.event.BallStatusEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 签到
 */

public class SignInModel {

    /**
     * Lazily created single instance; volatile so that the double-checked locking in getInstance
     * hands other threads a fully constructed object.
     */
    private static volatile SignInModel _instance;

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static SignInModel getInstance() {
        if (_instance == null) {
            synchronized (SignInModel.class) {
                if (_instance == null) {
                    _instance = new SignInModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Fetches the sign-in overview with an empty parameter map. The context must be able to host a
     * dialog, and when today is already signed it is also cast to Activity.
     */
    public void getSigns(Context context, CommonCallBack<SignDataBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The dialog is local to this call, so the anonymous callback captures it and is what
        // dismisses it.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/getNewSigns", map).execute(new ClassCallBack<Result<SignDataBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("获取失败，请稍后再试哦~");
                // Network or parse failure: the toast is shown and the caller's onError is called
                // before the dialog is dismissed.
                callBack.onError();
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<SignDataBean> result, int id) {
                try {
                    loadingDialog.cancel();
                    // All three conditions must hold. A code other than 1 or a missing body falls
                    // to the else branch, which only toasts, so the caller's callback is not
                    // called at all in that case.
                    if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                        // 今日已签到时同步本地签到状态
                        if (result.getResultBody().getTodaySign()) {
                            // The context is cast to Activity here, so a non-Activity context
                            // throws ClassCastException. The catch below swallows it, and the
                            // caller's callback is then skipped.
                            SignInManager.getInstance().signIn((Activity) context);
                            // Ball 6 changes from 0 to 1 only once. The check stops repeated saves
                            // and events on every refresh, and subscribers to BallStatusEvent
                            // react to the change.
                            if (BallManager.getInstance().getBallStatus(6) == 0) {
                                BallManager.getInstance().saveBallStatus(6, 1);
                                EventBusHelper.post(new BallStatusEvent());
                            }
                        }
                        // The callback runs after local state has been synced, so the caller
                        // already sees the updated sign-in and ball status.
                        if (callBack != null) {
                            callBack.onCallBack(result.getResultBody());
                        }
                    } else {
                        // Prefers the server's message. A null result, or an empty or missing
                        // message, falls back to the fixed failure text.
                        if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                            ToastUtil.show(result.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response, including one from the
                    // caller's callback, is printed and swallowed here and never reaches onError.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Performs a sign-in through app/newSign. On success it credits activity points and updates
     * the stored score before handing the result body to the caller.
     */
    public void sign(Context context, CommonCallBack<SignResultBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/newSign", map).execute(new ClassCallBack<Result<SignResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("签到失败，请稍后再试哦~");
                callBack.onError();
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<SignResultBean> result, int id) {
                try {
                    loadingDialog.cancel();
                    if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                        // Activity is reported only when positive; the true flag and null callback
                        // are passed to ActiveModel as given.
                        if (result.getResultBody().getActivity() > 0) {
                            ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_SIGN,
                                    result.getResultBody().getActivity(), true, null);
                        }
                        // A positive integral value goes to SpScore.saveScore, and
                        // MyApplication.updateScore is then called. A value of zero or below
                        // leaves the stored score untouched.
                        if (result.getResultBody().getIntegral() > 0) {
                            SpScore.saveScore(result.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        if (callBack != null) {
                            callBack.onCallBack(result.getResultBody());
                        }
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                            ToastUtil.show(result.getResultMsg());
                        } else {
                            ToastUtil.show("签到失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the same flow as sign, against the app/supNewSign endpoint.
     */
    public void supSign(Context context, CommonCallBack<SignResultBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/supNewSign", map).execute(new ClassCallBack<Result<SignResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("签到失败，请稍后再试哦~");
                callBack.onError();
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<SignResultBean> result, int id) {
                try {
                    loadingDialog.cancel();
                    if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                        if (result.getResultBody().getActivity() > 0) {
                            ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_SIGN,
                                    result.getResultBody().getActivity(), true, null);
                        }
                        if (result.getResultBody().getGetIntegral() > 0) {
                            SpScore.saveScore(result.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        if (callBack != null) {
                            callBack.onCallBack(result.getResultBody());
                        }
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                            ToastUtil.show(result.getResultMsg());
                        } else {
                            ToastUtil.show("签到失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports through NormalCallBack rather than toasts: onCall on success, otherwise onError with
     * a message string. The body is typed as a plain String and is not inspected.
     */
    public void giveUpSupSign(Context context, NormalCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/newGiveUpSupSign", map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // A network failure hands a fixed message to the caller instead of showing a
                // toast.
                callBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<String> result, int id) {
                try {
                    loadingDialog.cancel();
                    // Only the result code decides success; a missing body still counts as success
                    // here.
                    if (result != null && result.getResultCode() == 1) {
                        if (callBack != null) {
                            callBack.onCall();
                        }
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                            if (callBack != null) {
                                callBack.onError(result.getResultMsg());
                            }
                        } else {
                            callBack.onError("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads user_exchange/getKnapsackInfo, with type sent as the only request parameter. The body
     * is passed to the caller unchanged.
     */
    public void getAllProperty(Context context, String type, CommonCallBack<PropertyBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("type", type);
        MyHttpUtil.postWithToken("user_exchange/getKnapsackInfo", map).execute(new ClassCallBack<Result<PropertyBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the sign-in calls, a network failure shows no toast here; only the
                // caller's onError is called.
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<PropertyBean> result, int id) {
                try {
                    loadingDialog.cancel();
                    if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(result.getResultBody());
                        }
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                            ToastUtil.show(result.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
