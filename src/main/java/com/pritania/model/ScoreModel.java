/*
 * Wraps the points endpoints on a lazily created singleton: adding, consuming, querying and
 * redeeming points, plus adding and reading hit records. The add and consume entry points check
 * SpUser.checkLogin() first. Adding while logged out hands LoginActivity a lambda that reissues
 * the same request, while consuming while logged out only opens the login screen. On code 1, the
 * point-changing calls write the returned total to SpScore or SpActive and call
 * MyApplication.updateScore() before the callback runs. Failures are mostly reported as toasts of
 * the server or exception message rather than through the callback.
 */
package com.pritania.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pritania.MyApplication;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

public class ScoreModel {


    /**
     * Marked volatile for the double-checked locking in getInstance below.
     */
    private static volatile ScoreModel _instance;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * from each creating one.
     */
    public static ScoreModel getInstance() {
        if (_instance == null) {
            synchronized (ScoreModel.class) {
                if (_instance == null) {
                    _instance = new ScoreModel();
                }
            }
        }
        return _instance;
    }
    //增加积分
    public static String ID_ADD_SCORE_1 = "99996";
    public static String ID_ADD_SCORE_3 = "99998";
    public static String ID_ADD_SCORE_4 = "99995";
    public static String ID_ADD_SCORE_5 = "99991";
    public static String ID_ADD_SCORE_INHERIT = "99997";

    public static String TYPE_NEW_USER_WELFARE = "14"; //新人福利
    public static String TYPE_SCORE_1 = "1";
    public static String TYPE_SCORE_2 = "2";
    public static String TYPE_SCORE_3 = "3";
    public static String TYPE_SCORE_4 = "4";
    public static String TYPE_SCORE_5 = "5";
    public static String TYPE_SCORE_INHERIT = "6"; //传承
    public static String TYPE_SCORE_7 = "7";
    public static String TYPE_SCORE_8 = "8";
    public static String TYPE_SCORE_9 = "9";
    public static String TYPE_SCORE_10 = "10";
    public static String TYPE_SCORE_11 = "11";
    public static String TYPE_SCORE_BIND_PHONE = "12";
    public static String TYPE_SCORE_ACTIVE_EXCHANGE = "13";

    /**
     * Overload for ordinary additions; it always forwards isWall as false.
     */
    public void addScore(Context context, String integralActivityId, String integral, String type,
                         Callable<ScoreBean> callable) {
        if (SpUser.checkLogin()) {
            addScore(integralActivityId, integral, type, false, callable);
        } else {
            // When logged out, LoginActivity.start receives a lambda that reissues the private
            // request with the same arguments, so the caller does not repeat the call itself.
            LoginActivity.start(context, () -> addScore(integralActivityId, integral, type, false, callable));
        }
    }

    /**
     * Same login gate as the overload above, but the caller chooses isWall.
     */
    public void addScore(
            Context context,
            String integralActivityId,
            String integral,
            String type,
            boolean isWall,
            Callable<ScoreBean> callable
    ) {
        if (SpUser.checkLogin()) {
            addScore(integralActivityId, integral, type, isWall, callable);
        } else {
            LoginActivity.start(context, () -> addScore(integralActivityId, integral, type, isWall, callable));
        }
    }

    /**
     * Posts to takeIntegral. The isWall field is added, with the value "2", only when the flag is
     * true; otherwise the key is left out of the request entirely.
     */
    private void addScore(String integralActivityId, String integral, String type, boolean isWall, Callable<ScoreBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("integralActivityId", integralActivityId);
        params.put("integral", integral);
        params.put("type", type);
        if (isWall) {
            params.put("isWall", "2");
        }
        MyHttpUtil.postWithToken("app/takeIntegral", params).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only toasts the exception message and never calls the
                // callback, so the caller receives no failure notice.
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<ScoreBean> result, int id) {
                // A null result is dropped without a toast and without calling the callback.
                if (result == null) {
                    return;
                }
                if (result.getResultCode() == 1) {
                    // The server's total replaces the cached score before
                    // MyApplication.updateScore() and before the callback, so both see the new
                    // value. A non-1 code toasts the server message and skips all three steps.
                    SpScore.saveScore(result.getResultBody().getAllScore());
                    MyApplication.updateScore();
                    if (callBack != null) {
                        callBack.call(result.getResultBody());
                    }
                } else {
                    ToastUtil.show(result.getResultMsg());
                }
            }
        });
    }

    /**
     * Delegates with an empty tip, so the tip field is still sent, with an empty value.
     */
    public void consumeScore(Context context, String integralActivityId, String integral, Callable<ScoreBean> callable) {
        consumeScore(context, integralActivityId, integral, "", callable);
    }

    /**
     * Unlike addScore, a logged-out user is sent to LoginActivity with no continuation, so the
     * consumption is not retried and the callback is never called.
     */
    public void consumeScore(Context context, String integralActivityId, String integral, String tip, Callable<ScoreBean> callable) {
        if (SpUser.checkLogin()) {
            consumeScores(context, integralActivityId, integral, tip, callable);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * Public, so it can be called directly without the login check. It posts the id, the amount
     * and the tip to reduceIntegral while a loading dialog is shown.
     */
    public void consumeScores(Context context, String integralActivityId, String integral, String tip, Callable<ScoreBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("integralActivityId", integralActivityId);
        params.put("integral", integral);
        params.put("tip", tip);
        MyHttpUtil.postWithToken("app/reduceIntegral", params).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
                // The dialog is cancelled on both the error path and the response path.
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<ScoreBean> result, int id) {
                loadingDialog.cancel();
                if (result.getResultCode() == 1) {
                    SpScore.saveScore(result.getResultBody().getAllScore());
                    MyApplication.updateScore();
                    if (callBack != null) {
                        callBack.call(result.getResultBody());
                    }
                } else {
                    ToastUtil.show(result.getResultMsg());
                }
            }
        });
    }

    /**
     * Silent refresh: errors, null results and non-1 codes are all ignored. Only a success updates
     * the cached score, refreshes MyApplication and notifies the callback.
     */
    public void getUserScoreInfo(Callable<ScoreBean> callBack) {
        MyHttpUtil.postWithToken("app/getIntegralInfo", new HashMap<>()).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<ScoreBean> result, int id) {
                if (result == null) {
                    return;
                }
                if (result.getResultCode() == 1) {
                    SpScore.saveScore(result.getResultBody().getAllScore());
                    MyApplication.updateScore();
                    if (callBack != null) {
                        callBack.call(result.getResultBody());
                    }
                }
            }
        });

    }

    /**
     * Redeems a card code, sent as cardNum, while a loading dialog is shown.
     */
    public void exchangeScore(Context context, String exchangeCode, Callable<ScoreBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNum", exchangeCode);
        MyHttpUtil.postWithToken("app/exchangeCardNum2", params).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<ScoreBean> result, int id) {
                loadingDialog.cancel();
                if (result.getResultCode() == 1) {
                    // A body type of 1 means getAllScore is saved as the points total through
                    // SpScore. Any other type saves the same field as the active total through
                    // SpActive, after narrowing it to int with a cast.
                    if (result.getResultBody().getType() == 1) {
                        SpScore.saveScore(result.getResultBody().getAllScore());
                    } else {
                        SpActive.saveActive((int) result.getResultBody().getAllScore());
                    }
                    // Both refresh calls run whichever cache was written.
                    MyApplication.updateScore();
                    MyApplication.updateActive();
                    if (callBack != null) {
                        callBack.call(result.getResultBody());
                    }
                } else {
                    ToastUtil.show(result.getResultMsg());
                }
            }
        });
    }

    /**
     * Records a hit for pid while a loading dialog is shown. Failures call onError and toast
     * either the server message or the generic text when that message is empty or the result is
     * null.
     */
    public void addHitRecord(Context context, String pid, CommonCallBack<GetHitBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", pid);
        MyHttpUtil.postWithToken("app/addHitRecord", params).execute(new ClassCallBack<Result<GetHitBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<GetHitBean> result, int id) {
                try {
                    loadingDialog.cancel();
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                callBack.onError();
                                ToastUtil.show(result.getResultMsg());
                            } else {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }
                    } else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    // The dialog is cancelled again here so that an exception after the cancel in
                    // the try still leaves it closed.
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The context parameter is not read. Code 0 counts as success with no data and calls
     * onCallBack(null), so callers must accept a null body. Any other non-1 code calls onError and
     * toasts the generic text, ignoring the server message.
     */
    public void getHitRecord(Context context, CommonCallBack<GetHitBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        MyHttpUtil.postWithToken("app/getHitRecord", params).execute(new ClassCallBack<Result<GetHitBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<GetHitBean> result, int id) {
                try {
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else if (result.getResultCode() == 0) {
                            if (callBack != null) {
                                callBack.onCallBack(null);
                            }
                        } else {
                            callBack.onError();
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    } else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
