/*
 * Wraps the app's ranking, reward, friend-help, sprint-card, tower-popup and address server calls
 * as asynchronous POST requests. Each method builds a map of string form fields, sends it through
 * MyHttpUtil, and unwraps a Result envelope in which result code 1 means success in every method
 * but hasTowerCount. Most methods show a LoadingDialog before sending and cancel it when the
 * response or error arrives. The body then goes to the caller's callback, or the server's message
 * or a fixed fallback is toasted. The class keeps no state besides its lazily built shared
 * instance, so calls are independent and may overlap.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.MyApplication;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.HelpInfoBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.RandomImgBean;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.RealOrderBean;
import com.pritania.entity.RushCardBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.entity.UserAddressBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.plugs.HelpInfoCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

public class RankingModel {

    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked first check also sees
     * a fully constructed object under double-checked locking.
     */
    private static volatile RankingModel _instance;

    public static RankingModel getInstance() {
        // The outer check skips locking once the instance exists.
        if (_instance == null) {
            synchronized (RankingModel.class) {
                // Repeated under the class lock so two threads that both saw null in the outer
                // check cannot each build an instance.
                if (_instance == null) {
                    _instance = new RankingModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Posts id and type to the new-reward endpoint with the user's token. On success the returned
     * integral is stored before the callback gets the body, so a caller reading the score inside
     * onCallBack sees the new value. A failed result only toasts and never reaches the callback;
     * only a transport error calls callBack.onError.
     */
    public void receiveReward(Context context, String id, String type, CommonCallBack<RankingResultBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        // Shown before the request is queued so the dialog covers the whole round trip; both the
        // response path and the error path cancel it.
        loadingDialog.show();
        map.put("id", id);
        map.put("type", type);
        MyHttpUtil.postWithToken("user_exchange/receiveNew", map)
                .execute(new ClassCallBack<Result<RankingResultBean>>() {
                    @Override
                    public void onResponse(Result<RankingResultBean> response, int id) {
                        try {
                            // Cancelled before the body is inspected, so the dialog is already
                            // closed if parsing or the caller's callback throws further down.
                            loadingDialog.cancel();
                            // Success needs all three: a response, code 1, and a body, because the
                            // body is read for its integral right below.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                // Only a positive integral is stored. A body with integral 0
                                // leaves the saved score and the app-wide display untouched.
                                if (response.getResultBody().getIntegral() > 0) {
                                    SpScore.saveScore(response.getResultBody().getIntegral());
                                    MyApplication.updateScore();
                                }
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                            } else {
                                // The server's own message is preferred. A null response or a
                                // blank message falls back to the fixed text.
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    ToastUtil.show(response.getResultMsg());
                                } else {
                                    ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from reading the body or from the caller's callback are
                            // printed here and not rethrown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures close the dialog and report through onError with no
                        // toast, leaving any message to the caller.
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

    /**
     * Same flow as receiveReward for the old-reward endpoint, sending only an id. The difference
     * is in how the returned integral is stored.
     */
    public void receiveOlderReward(Context context, String id, CommonCallBack<RankingResultBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", id);
        MyHttpUtil.postWithToken("user_exchange/receiveOld", map)
                .execute(new ClassCallBack<Result<RankingResultBean>>() {
                    @Override
                    public void onResponse(Result<RankingResultBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                // Stored with no positivity test, unlike receiveReward. A body
                                // whose integral is 0 writes 0 to SpScore before the refresh.
                                SpScore.saveScore(response.getResultBody().getIntegral());
                                MyApplication.updateScore();
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    ToastUtil.show(response.getResultMsg());
                                } else {
                                    ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

    /**
     * Submits a help action for the numeric id and reports only through NormalCallBack. It calls
     * onCall on code 1 and onError with a message otherwise. Nothing is toasted here, so showing
     * the message is left to the caller.
     */
    public void friendHelp(Context context, int id, NormalCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The int id becomes its decimal text, e.g. 42 becomes "42", because the form map holds
        // only strings.
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/newFriendHelp", map)
                .execute(new ClassCallBack<Result<String>>() {
                    @Override
                    public void onResponse(Result<String> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Only the result code is tested. The Result<String> body is ignored,
                            // so a success with no body still counts.
                            if (response != null && response.getResultCode() == 1) {
                                if (callBack != null) {
                                    callBack.onCall();
                                }
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    callBack.onError(response.getResultMsg());
                                } else {
                                    // A refused help with no server message gets a fixed retry
                                    // text. A network failure below passes a different fixed text,
                                    // so the caller can tell the two apart only by the string.
                                    callBack.onError("助力失败，请重试");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError("阿偶~，网络丢失了");
                    }
                });
    }

    /**
     * Every non-success branch here calls callBack.onError before toasting. Success passes the
     * body even when it is null, because only the result code is tested.
     */
    public void getFriendHelpList(Context context, int id, CommonCallBack<FriendHelpBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/helpList", map)
                .execute(new ClassCallBack<Result<FriendHelpBean>>() {
                    @Override
                    public void onResponse(Result<FriendHelpBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Null is handled first so the getResultCode and getResultMsg calls in
                            // later branches never run on a null response.
                            if (response == null) {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            } else if (response.getResultCode() == 1) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                                callBack.onError();
                                ToastUtil.show(response.getResultMsg());
                            } else {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            loadingDialog.cancel();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

    /**
     * Fetches ranking detail for an exchange id. Success needs code 1 and a non-null body. A
     * failed result toasts through the lanrotro ToastUtil but leaves the callback untouched, so a
     * caller waiting on onError hears only transport failures.
     */
    public void getRankingList(Context context, int id, CommonCallBack<NewRankingBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // Sent as the decimal text of the int, the same encoding friendHelp and getFriendHelpList
        // use.
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/getNewExchangeById", map)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    // The fully qualified name is needed because the imported
                                    // com.pritania.util.ToastUtil has the same simple name.
                                    com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                                } else {
                                    com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

    /**
     * Same request shape and handling as getRankingList against the jump endpoint. The caller
     * receives a NewRankingBean to redraw from.
     */
    public void jumpRanking(Context context, int id, CommonCallBack<NewRankingBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/newJumpRanking", map)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // A code-1 reply without a body is treated as a failure and toasted,
                            // not passed on as null.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                                } else {
                                    com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

    /**
     * Mirrors jumpRanking against the add-jump endpoint and returns a NewRankingBean on success.
     * On a failed result there is a toast but no callback.
     */
    public void addJump(Context context, int id, CommonCallBack<NewRankingBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/newAddJump", map)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                                } else {
                                    com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

    /**
     * Takes the id as a String and sends it unchanged, unlike the int-id ranking methods, which
     * convert with String.valueOf.
     */
    public void getRushCard(Context context, String id, CommonCallBack<RushCardBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", id);
        MyHttpUtil.postWithToken("user_exchange/getSprintCardRecord", map)
                .execute(new ClassCallBack<Result<RushCardBean>>() {
                    @Override
                    public void onResponse(Result<RushCardBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                                } else {
                                    com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

    /**
     * Sends both the exchange id and the card id as given. The reply has the NewRankingBean shape
     * also returned by getRankingList, so the caller can refresh the ranking from it directly.
     */
    public void useRushCard(Context context, String id, String cardId, CommonCallBack<NewRankingBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", id);
        map.put("cardId", cardId);
        MyHttpUtil.postWithToken("user_exchange/newUseSprintCard", map)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                                } else {
                                    com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

    /**
     * Reports through HelpInfoCallBack: OnHelpInfo with the body on success, onError with the
     * server message or a fixed fallback otherwise. Transport errors pass that same fallback text,
     * so the two failures look alike to the caller.
     */
    public void getHelpInfo(Context context, int id, HelpInfoCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/getHelpInfo", map)
                .execute(new ClassCallBack<Result<HelpInfoBean>>() {
                    @Override
                    public void onResponse(Result<HelpInfoBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.OnHelpInfo(response.getResultBody());
                                }
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    // Failure text goes to the callback instead of a toast; the
                                    // caller decides how to show it.
                                    callBack.onError(response.getResultMsg());
                                } else {
                                    callBack.onError("获取好友助力信息失败，请重试");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError("获取好友助力信息失败，请重试");
                    }
                });
    }

    /**
     * Runs with no dialog and no Context, so it needs no screen to attach to. Results go through
     * Callable.call, and only on success.
     */
    public void getRealOrderDetail(int id, Callable<RealOrderBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The id field is sent only for positive values. Either 0 or -1 posts an empty parameter
        // map.
        if (id > 0) {
            map.put("id", String.valueOf(id));
        }
        MyHttpUtil.postWithToken("user_exchange/getWelfareExchangeOrder", map)
                .execute(new ClassCallBack<Result<RealOrderBean>>() {
                    @Override
                    public void onResponse(Result<RealOrderBean> response, int id) {
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null)
                                    callBack.call(response.getResultBody());
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                                } else {
                                    com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * 获取随机图片
     */
    public void getRandomImg(Context context,CommonCallBack<RandomImgBean> callBack){
        // Uses MyHttpUtil.post rather than postWithToken and sends an empty map, so the request
        // carries no form fields.
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.post("config/randomImg",map)
                .execute(new ClassCallBack<Result<RandomImgBean>>() {
                    @Override
                    public void onResponse(Result<RandomImgBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Null is tested first so the later branches can read the result code
                            // safely. Each failure branch calls onError and then toasts.
                            if (response == null) {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }else if (response.getResultCode() == 1) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                            } else {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            // Cancels again so that an exception raised in the branches above
                            // still leaves the handler having asked the dialog to close.
                            loadingDialog.cancel();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

    /**
     * 获取是否弹出打卡界面
     */
    public void getTowerPop(Context context ,CommonCallBack<TowerPopEntity> callBack){
        // Has no dialog, so it can run in the background on a screen. Success passes the body even
        // when it is null, since only the result code is tested.
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.postWithToken("user_exchange/hasTowerPop",map)
                .execute(new ClassCallBack<Result<TowerPopEntity>>() {
                    @Override
                    public void onResponse(Result<TowerPopEntity> response, int id) {
                        try {
                            if (response == null) {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }else if (response.getResultCode() == 1) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                                // A failed result with a server message reports onError without
                                // any toast, so that message is never shown. Only a null response
                                // or a blank message gets the fallback toast.
                                callBack.onError();
                            } else {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors report onError with no dialog to close and no toast.
                        callBack.onError();
                    }
                });
    }

    /**
     * 获取高价值实物
     */
    public void getHighPriceProduct(String typeId ,CommonCallBack<HighPriceBean> callBack){
        // Sends typeId unchanged as the only form field and runs with no dialog. Every failure
        // branch calls onError and toasts, with the server message preferred.
        HashMap<String, String> map = new HashMap<>();
        map.put("typeId", typeId);
        MyHttpUtil.postWithToken("app/getHighPriceProduct",map)
                .execute(new ClassCallBack<Result<HighPriceBean>>() {
                    @Override
                    public void onResponse(Result<HighPriceBean> response, int id) {
                        try {
                            if (response == null) {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }else if (response.getResultCode() == 1) {
                                // Only the result code is tested, so a code-1 reply with a null
                                // body reaches onCallBack as null.
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                            } else {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }
                });
    }

    /**
     * 获取随机打卡实物
     */
    public void getRandomClockInProduct(CommonCallBack<HighPriceBean> callBack){
        HashMap<String, String> map = new HashMap<>();
        // The app id is read from ConfigManager at call time, so the request uses whatever
        // platform id the configuration holds when this runs.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.postWithToken("app/getRandomTowerProduct",map)
                .execute(new ClassCallBack<Result<HighPriceBean>>() {
                    @Override
                    public void onResponse(Result<HighPriceBean> response, int id) {
                        // Same branch layout as getHighPriceProduct: null, code 1, failure with a
                        // message, then failure with a blank message.
                        try {
                            if (response == null) {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }else if (response.getResultCode() == 1) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                            } else {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }
                });
    }

    /**
     * 获取是否可以弹出打卡界面
     */
    public void canPopTower(CommonCallBack<Result> callBack){
        // Uses the raw Result type, so the callback receives the whole envelope rather than a
        // body. The caller can read its code or message.
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.postWithToken("app/canPopTower",map)
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onResponse(Result response, int id) {
                        // Every failure path, including one with a server message, calls onError
                        // silently. No toast is shown for this check.
                        try {
                            if (response == null) {
                                callBack.onError();
                            }else if (response.getResultCode() == 1) {
                                if (callBack != null)
                                    callBack.onCallBack(response);
                            } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                                callBack.onError();
                            } else {
                                callBack.onError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }
                });
    }

    /**
     * 获取塔次数及提醒状态，以结果码回调，失败时回调 0
     */
    public void hasTowerCount(Callable<Integer> callBack){
        // Forwards the result code itself instead of testing for 1. For example, code 1 calls
        // call(1), code 2 calls call(2), and a null response or a transport error calls call(0). A
        // server code of 0 is therefore indistinguishable from a failure.
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.postWithToken("user_exchange/hasTowerCountAndReminder",map)
                .execute(new ClassCallBack<Result<Object>>() {
                    @Override
                    public void onResponse(Result<Object> response, int id) {
                        try {
                            // Tested once up front so both branches below can call it without
                            // their own checks.
                            if (callBack == null)
                                return;
                            if (response == null) {
                                callBack.call(0);
                            }else{
                                // The body is never read; only the envelope's code matters here.
                                callBack.call(response.getResultCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error path has its own null test because it does not pass through
                        // the one in onResponse.
                        if (callBack != null) {
                            callBack.call(0);
                        }
                    }
                });
    }

    /**
     * 获取用户收货地址
     */
    public void getUserAddressById(Context context, String addressId,DefaultAddressCallBack callBack) {
        // Fetches one address and hands the UserAddressBean to DefaultAddressCallBack on success.
        // A failed result only toasts, while a transport error also calls onError.
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The address id is appended to the path rather than sent as a form field. For example,
        // "15" gives app/user-address/getUserAddressById/15, and a null id becomes the text "null"
        // through string concatenation.
        MyHttpUtil.postWithToken("app/user-address/getUserAddressById/" + addressId, map)
                .execute(new ClassCallBack<Result<UserAddressBean>>() {
                    @Override
                    public void onResponse(Result<UserAddressBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Success needs code 1 and a non-null body, matching the ranking
                            // fetches rather than the code-only checks used by the tower methods.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                                } else {
                                    com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });

    }

    /**
     * 获取随机图片列表
     */
    public void getRandomChatList(Context context, CommonCallBack<RandomImgBean> callBack){
        // Hits the same tokenless random-image endpoint with the same empty map and the same
        // dialog and branch handling as getRandomImg. It gives callers a second entry point that
        // returns the identical RandomImgBean.
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.post("config/randomImg",map)
                .execute(new ClassCallBack<Result<RandomImgBean>>() {
                    @Override
                    public void onResponse(Result<RandomImgBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Same order as getRandomImg: null first, then code 1, then failure
                            // with or without a server message. Each failure calls onError before
                            // toasting.
                            if (response == null) {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }else if (response.getResultCode() == 1) {
                                if (callBack != null)
                                    callBack.onCallBack(response.getResultBody());
                            } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show(response.getResultMsg());
                            } else {
                                callBack.onError();
                                com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            // As in getRandomImg, the catch asks the dialog to close again after
                            // an exception in the branches above.
                            loadingDialog.cancel();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Closes the dialog and reports onError with no toast when the request
                        // itself fails.
                        loadingDialog.cancel();
                        callBack.onError();
                    }
                });
    }

}
