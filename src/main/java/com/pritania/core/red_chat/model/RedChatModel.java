/*
 * Fetches four server data sets for the red chat screen (random images, chat messages, a card
 * list, and random heads and names) through one lazily created shared instance. Each public method
 * shows a LoadingDialog on the given Context, sends a parameterless GET through
 * MyHttpUtil.getWithToken, and closes the dialog in every handler. A reply counts as success only
 * when its result code is 1, and then its body goes to CommonCallBack.onCallBack. A failed
 * request, a null result or any other code calls onError instead. Null results and non-1 codes
 * also show a toast. The methods share no state, so they can be called in any order.
 */
package com.pritania.core.red_chat.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.core.red_chat.bean.RedChatCardBean;
import com.pritania.core.red_chat.bean.RedChatRandomMsgBean;
import com.pritania.core.red_chat.bean.RedChatRandomStringBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

public class RedChatModel {

    /**
     * Declared volatile so the double-checked lock below hands a fully constructed instance to
     * threads that read it without taking the lock.
     */
    private volatile static RedChatModel _instance;
    public static RedChatModel getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (_instance == null) {
            synchronized (RedChatModel.class) {
                if (_instance == null) {
                    _instance = new RedChatModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Requests config/randomImg and hands the RedChatRandomStringBean body to callBack. The dialog
     * is created and shown before the request starts so both result handlers can cancel that same
     * instance.
     */
    public void getRandomChatListImg(Context context, CommonCallBack<RedChatRandomStringBean> callBack) {
        // Left empty: the request carries no extra parameters.
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.getWithToken("config/randomImg", params).execute(new ClassCallBack<Result<RedChatRandomStringBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport failure the dialog is closed first, then the caller is told
                // through onError; no toast is shown on this path.
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<RedChatRandomStringBean> result, int id) {
                try {
                    // Cancelling before any branch closes the dialog whatever follows, including
                    // when the callback itself throws.
                    loadingDialog.cancel();
                    if (result != null) {
                        // Only result code 1 is treated as success; any other code, for example 0,
                        // takes the error branch.
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else {
                            // The server's own message is used for the toast when present; a null
                            // or empty one falls back to the fixed text. onError runs before the
                            // toast in both cases.
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                callBack.onError();
                                ToastUtil.show(result.getResultMsg());
                            } else {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }
                    } else {
                        // A null result is handled like a failed code with no message: onError
                        // plus the fallback toast.
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    // Exceptions raised while handling the response, including from the callback,
                    // are only printed and no further callback is made.
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as getRandomChatListImg, but for app/getChatList with a RedChatRandomMsgBean body.
     */
    public void getRandomChatListMsg(Context context, CommonCallBack<RedChatRandomMsgBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.getWithToken("app/getChatList", params).execute(new ClassCallBack<Result<RedChatRandomMsgBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<RedChatRandomMsgBean> result, int id) {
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
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow, for app/getTopCompose with a RedChatCardBean body.
     */
    public void getRandomChatListCard(Context context, CommonCallBack<RedChatCardBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.getWithToken("app/getTopCompose", params).execute(new ClassCallBack<Result<RedChatCardBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<RedChatCardBean> result, int id) {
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
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow, for config/randomHeadAndName; its body shares the RedChatRandomStringBean type
     * used by the image request.
     */
    public void getRandomChatListName(Context context, CommonCallBack<RedChatRandomStringBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.getWithToken("config/randomHeadAndName", params).execute(new ClassCallBack<Result<RedChatRandomStringBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<RedChatRandomStringBean> result, int id) {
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
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

}
