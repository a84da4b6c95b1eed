/*
 * Wraps the invite-related server endpoints as asynchronous, token-authenticated POST calls on one
 * lazily created shared instance. Each method builds a parameter map, posts it through MyHttpUtil
 * and unpacks the Result envelope. A result code of 1 passes the body, or true, to the caller's
 * callback. A null result, any other code or a network error goes to onError. Methods taking
 * CommonCallBack report failure with no message and sometimes show a toast themselves, while
 * methods taking CommonCallBackErrorMsg pass a message string to the caller. getInviteList also
 * shows a loading dialog that each reply path cancels.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.InviteCodeBean;
import com.pritania.entity.InviteListBean;
import com.pritania.entity.InvitedUserBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

public class InviteModel {
    /**
     * Marked volatile for the double-checked locking in getInstance, so a thread that reads a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile InviteModel _instance;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static InviteModel getInstance() {
        if (_instance == null) {
            synchronized (InviteModel.class) {
                if (_instance == null) {
                    _instance = new InviteModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Fetches the current user's invite code with an empty body. On code 1 the body goes to
     * onCallBack. On any other code, onError runs and the server message is toasted, or a generic
     * retry text is toasted when that message is empty. A null result takes the same path as an
     * empty message.
     */
    public void getInviteCode(CommonCallBack<InviteCodeBean> callBack) {
        MyHttpUtil.postWithToken("app/getInvitedCode", new HashMap<>()).execute(new ClassCallBack<Result<InviteCodeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<InviteCodeBean> result, int id) {
                // Any exception thrown while handling the reply, including one from the caller's
                // callback, is caught and only printed, so it never reaches the HTTP layer.
                try {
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
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Looks up the user behind an invite code, sent as invitedId. No toast is shown here: the
     * server message is handed to onError(String) for the caller to display, or a fixed fallback
     * is handed over when that message is empty or the result is null. A network failure passes a
     * fixed network-error text.
     */
    public void getInvitedUser(String invitedCode, CommonCallBackErrorMsg<InvitedUserBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("invitedId", invitedCode);
        MyHttpUtil.postWithToken("app/getInvitedUser", params).execute(new ClassCallBack<Result<InvitedUserBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Result<InvitedUserBean> result, int id) {
                try {
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                callBack.onError(result.getResultMsg());
                            } else {
                                callBack.onError("获取信息失败");
                            }
                        }
                    } else {
                        callBack.onError("获取信息失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Takes no parameters and otherwise handles the envelope like getInvitedUser, except that a
     * non-empty server error message is both passed to onError and toasted here. An empty message
     * or a null result passes the fixed fallback with no toast.
     */
    public void getInvitedInfo(CommonCallBackErrorMsg<InvitedUserBean> callBack) {
        MyHttpUtil.postWithToken("app/getInvitedInfo", new HashMap<>()).execute(new ClassCallBack<Result<InvitedUserBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Result<InvitedUserBean> result, int id) {
                try {
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                callBack.onError(result.getResultMsg());
                                ToastUtil.show(result.getResultMsg());
                            } else {
                                callBack.onError("获取信息失败");
                            }
                        }
                    } else {
                        callBack.onError("获取信息失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Submits an invite code as invitedId. The Boolean body is never read: code 1 always reports
     * true, and each failure path calls onError with the server message or a fixed fallback, so
     * false is never delivered.
     */
    public void invitedUser(String invitedCode, CommonCallBackErrorMsg<Boolean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("invitedId", invitedCode);
        MyHttpUtil.postWithToken("app/invitedUser", params).execute(new ClassCallBack<Result<Boolean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Result<Boolean> result, int id) {
                try {
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(true);
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                callBack.onError(result.getResultMsg());
                            } else {
                                callBack.onError("获取信息失败");
                            }
                        }
                    } else {
                        callBack.onError("获取信息失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads the invited-user list with an empty parameter map while a LoadingDialog built on the
     * given context is on screen.
     */
    public void getInviteList(Context context, CommonCallBack<InviteListBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The dialog is cancelled in onError, at the start of onResponse and again in the catch,
        // so it is dismissed whichever way the request ends.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/getInvitedUserList", params).execute(new ClassCallBack<Result<InviteListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<InviteListBean> result, int id) {
                try {
                    loadingDialog.cancel();
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else {
                            // When the server supplies a message, onError runs with no toast; only
                            // an empty message or a null result shows the generic toast.
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                callBack.onError();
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
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The reply is parsed as Result<InviteListBean>, but its body is never read. Code 1 alone
     * produces onCallBack(true), and every other outcome calls onError, so the callback never
     * receives false.
     */
    public void hasNewInvitedUser(CommonCallBack<Boolean> callBack) {
        MyHttpUtil.postWithToken("app/hasNewInvitedUser", new HashMap<>()).execute(new ClassCallBack<Result<InviteListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<InviteListBean> result, int id) {
                try {
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(true);
                            }
                        } else {
                            // As in getInviteList, a non-empty server message suppresses the
                            // toast, and only the empty-message and null-result paths show one.
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                callBack.onError();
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
                    e.printStackTrace();
                }
            }
        });

    }
}
