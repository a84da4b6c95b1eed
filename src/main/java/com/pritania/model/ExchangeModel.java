/*
 * Wraps the app's exchange, order, address, wish and customer-service HTTP requests in one lazily
 * created singleton. Each public method builds a parameter map, usually shows a LoadingDialog on
 * the given Context, sends the request through MyHttpUtil, and handles the reply in an anonymous
 * ClassCallBack that cancels the dialog and sorts the Result by its code, where 1 is success and
 * any other value is failure. Every method returns at once, and the outcome arrives later through
 * the caller's callback, a toast, or both. Which of these a failure produces differs from method
 * to method, as the comments below note. The later methods share onDataResponse and postForCode
 * for that handling.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.config.ConfigManager;
import com.pritania.core.customer.entity.CustomerMessageBean;
import com.pritania.core.wish_list.entity.WishListBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.EntityOrderBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.ExchangeHistoryBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.GameConfigBean;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.OldRecordBean;
import com.pritania.entity.PraisiesListBean;
import com.pritania.entity.ProductTypeBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.entity.UserAddressBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Has no instance fields, so a single object can serve every caller; callers reach it through
 * getInstance.
 */
public class ExchangeModel {

    /**
     * Marked volatile so that a thread reading a non-null reference in getInstance's unlocked
     * check also sees the constructed object, which double-checked locking relies on.
     */
    private static volatile ExchangeModel _instance;

    /**
     * Uses double-checked locking. The outer null check skips the lock once the instance exists.
     * The inner check, made while holding the class lock, stops two threads that both saw null
     * from each creating an instance.
     */
    public static ExchangeModel getInstance() {
        if (_instance == null) {
            synchronized (ExchangeModel.class) {
                if (_instance == null) {
                    _instance = new ExchangeModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Queues an exchange on the same endpoint as exchangeSkin and also sends snapId. Failures
     * reach the caller as message strings through CommonCallBackErrorMsg rather than as toasts, so
     * the caller decides how to show them.
     */
    public void exchangeSnapSkin(Context context, int pid, int gameType, int loginType, int platform, String serviceArea,
                                 String gameId, String contact, int contactType, String remarks, String num, int type, long snapId,
                                 final CommonCallBackErrorMsg<ExchangeBean> callBack) {
        // Raw Map, so String values and boxed numbers can share it: pid, gameType, loginType,
        // platform and type are turned into Strings, while contactType goes in as an Integer and
        // snapId as a Long.
        Map map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("gameType", String.valueOf(gameType));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        map.put("serviceArea", serviceArea);
        map.put("gameId", gameId);
        map.put("contact", contact);
        map.put("contactType", contactType);
        map.put("remarks", remarks);
        map.put("num", num);
        map.put("type", String.valueOf(type));
        map.put("snapId", snapId);
        // The dialog is shown before the request is sent, so it stays up for the whole round trip;
        // each reply branch below cancels it first.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/toNewQueueMiniFamilyExchange", map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            // A transport failure gives the caller the fixed default failure text, never the
            // exception itself.
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError("兑换失败，请稍后再试哦~");
            }

            // Code 1 hands the result body to onCallBack. Any other code passes the server's
            // message through unchanged, even when that message is empty.
            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else {
                            if (callBack != null) callBack.onError(response.getResultMsg());
                        }
                    } else {
                        // When no Result object arrives, the caller gets the same default text as
                        // on a transport failure.
                        callBack.onError("兑换失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same fields as exchangeSnapSkin except snapId, to the same endpoint, with the same
     * reply handling. Note the parameter order differs from its siblings: remarks comes before
     * contactType here, so swapping callers between these methods needs care.
     */
    public void exchangeSkin(Context context, int pid, int gameType, int loginType, int platform, String serviceArea,
                             String gameId, String contact, String remarks, int contactType, String num, int type, final CommonCallBackErrorMsg<ExchangeBean> callBack) {
        Map map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("gameType", String.valueOf(gameType));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        map.put("serviceArea", serviceArea);
        map.put("gameId", gameId);
        map.put("contact", contact);
        map.put("contactType", contactType);
        map.put("remarks", remarks);
        map.put("num", num);
        map.put("type", String.valueOf(type));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/toNewQueueMiniFamilyExchange", map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError("兑换失败，请稍后再试哦~");
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else {
                            if (callBack != null) callBack.onError(response.getResultMsg());
                        }
                    } else {
                        callBack.onError("兑换失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * exchangeSnapSkin's request plus doTask, which goes in as a boxed Integer. Reply handling is
     * identical.
     */
    public void exchangeSkinFromCode(Context context, int pid, int gameType, int loginType, int platform, String serviceArea,
                                     String gameId, String contact, int contactType, String remarks, String num, int type, long snapId, int doTask,
                                     final CommonCallBackErrorMsg<ExchangeBean> callBack) {
        Map map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("gameType", String.valueOf(gameType));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        map.put("serviceArea", serviceArea);
        map.put("gameId", gameId);
        map.put("contact", contact);
        map.put("contactType", contactType);
        map.put("remarks", remarks);
        map.put("num", num);
        map.put("type", String.valueOf(type));
        map.put("snapId", snapId);
        map.put("doTask", doTask);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/toNewQueueMiniFamilyExchange", map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError("兑换失败，请稍后再试哦~");
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else {
                            if (callBack != null) callBack.onError(response.getResultMsg());
                        }
                    } else {
                        callBack.onError("兑换失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A welfare exchange that sends no contact or remarks. Its CommonCallBack has a no-argument
     * onError, so failure messages go to the user as toasts, not to the caller.
     */
    public void exchangeNewUserWelfare(Context context, int pid, int doTask, int gameType, int loginType, int platform, String serviceArea,
                                       String gameId, int contactType, String num, int type, final CommonCallBack<ExchangeBean> callBack) {
        Map map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("gameType", String.valueOf(gameType));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        map.put("serviceArea", serviceArea);
        map.put("doTask", doTask);
        map.put("gameId", gameId);
        map.put("contactType", contactType);
        map.put("num", num);
        map.put("type", String.valueOf(type));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/toNewQueueMiniFamilyExchange", map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            // On a transport failure only a toast is shown, and the caller's callback is not
            // called at all.
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        // On a server-side failure the server's message is toasted first, and then
                        // onError() is called.
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else {
                            ToastUtil.show(response.getResultMsg());
                            if (callBack != null) callBack.onError();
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
     * Queues an exchange on the welfare-exchange endpoint with a delivery address id. It uses a
     * typed String map, so every value is a String. The reply rules match exchangeNewUserWelfare:
     * a transport failure only toasts, and a server failure toasts and then calls onError().
     */
    public void exchangeEntity(Context context, int pid, String num, int type, String remarks, String addressId, final CommonCallBack<ExchangeBean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("type", String.valueOf(type));
        map.put("num", num);
        map.put("remarks", remarks);
        map.put("addressId", addressId);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/toNewQueueWelfareExchange", map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else {
                            ToastUtil.show(response.getResultMsg());
                            if (callBack != null) callBack.onError();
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
     * Overload of exchangeEntity that also sends doTask, turned into a String. All other fields
     * and the reply rules are the same.
     */
    public void exchangeEntity(Context context, int pid, String num, int type, String remarks, String addressId, int doTask, final CommonCallBack<ExchangeBean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("type", String.valueOf(type));
        map.put("num", num);
        map.put("remarks", remarks);
        map.put("addressId", addressId);
        map.put("doTask", String.valueOf(doTask));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/toNewQueueWelfareExchange", map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else {
                            ToastUtil.show(response.getResultMsg());
                            if (callBack != null) callBack.onError();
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
     * Fetches game configuration with MyHttpUtil.get, not the WithToken variant, on a full URL
     * built from BaseHttpConfig.MINI_APP_URL. cardType rides in the query string; for example,
     * cardType 3 appends "app/gameConfig?cardType=3".
     */
    public void getGameConfigForCard(Context context, int cardType, final CommonCallBack<GameConfigBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.get(BaseHttpConfig.MINI_APP_URL + "app/gameConfig?cardType=" + cardType).execute(new ClassCallBack<Result<GameConfigBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<GameConfigBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        // Unlike most methods here, a non-1 code calls onError() with no toast, so
                        // the server's message is dropped.
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else {
                            if (callBack != null) callBack.onError();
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
     * Same request and reply handling as getGameConfigForCard, but the query parameter is named
     * type; for example, type 2 gives "app/gameConfig?type=2".
     */
    public void getGameConfig(Context context, int type, final CommonCallBack<GameConfigBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.get(BaseHttpConfig.MINI_APP_URL + "app/gameConfig?type=" + type).execute(new ClassCallBack<Result<GameConfigBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<GameConfigBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else {
                            if (callBack != null) callBack.onError();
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
     * Loads the user's exchange list with type fixed at "1". showLoading decides only whether the
     * dialog is shown; cancel is still called on every reply path.
     */
    public void getExchangeList(Context context, boolean showLoading, final CommonCallBack<MyExchangeBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (showLoading) {
            loadingDialog.show();
        }
        map.put("type", "1");
        MyHttpUtil.postWithToken("user_exchange/getNewExchangeAllList", map).execute(new ClassCallBack<Result<MyExchangeBean>>() {

            // A transport failure is the only path that calls onError(). Server-side failures
            // below only show a toast.
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<MyExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    // Success needs code 1 and a non-null body. A code-1 reply with no body falls
                    // through to the toast branches, so the caller is not called back in that case
                    // either.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        ToastUtil.show(response.getResultMsg());
                    } else {
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the older exchange records with an empty body and without a dialog, so no Context is
     * needed. Reply handling follows getExchangeList's rule.
     */
    public void getExchangeHistoryList(final CommonCallBack<ExchangeHistoryBean> callBack) {
        MyHttpUtil.postWithToken("user_exchange/getOlderExChangeList", new HashMap<>()).execute(new ClassCallBack<Result<ExchangeHistoryBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<ExchangeHistoryBean> response, int id) {
                try {
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        ToastUtil.show(response.getResultMsg());
                    } else {
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks whether the user has old exchange records. Only a code-1 reply with a body reaches the
     * callback. Any other reply is silent, with no toast and no callback, so the caller must not
     * wait on onError for that case.
     */
    public void getHasOldRecord(Context context, final CommonCallBack<OldRecordBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/hasOldRecord", map).execute(new ClassCallBack<Result<OldRecordBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<OldRecordBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one page of the praise list with plain MyHttpUtil.post, not the WithToken variant.
     * It sends the platform id from ConfigManager, the page number and a fixed pageSize of 20.
     */
    public void getExchangeDetail(Context context, int page, final CommonCallBack<PraisiesListBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        map.put("page", String.valueOf(page));
        map.put("pageSize", "20");
        LoadingDialog mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.show();
        MyHttpUtil.post("app/getPraisies", map).execute(new ClassCallBack<Result<PraisiesListBean>>() {

            // On a transport failure the caller is notified before the dialog closes.
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
                mLoadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<PraisiesListBean> response, int id) {
                // The dialog is cancelled outside the try, so it closes even if the handling below
                // throws.
                mLoadingDialog.cancel();
                try {
                    if (response != null) {
                        // A code-1 reply passes the body even when it is null, and a non-1 code
                        // does nothing at all. Only a missing Result calls onError().
                        if (response.getResultCode() == 1) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        callBack.onError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queues a ranking exchange on app/toNewQueueRanking with doTask and platform both fixed at
     * "1". The caller supplies type, account and num.
     */
    public void exchangeSixtyMoney(Context context, String type, String account, String num, final CommonCallBack<ExchangeBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("type", type);
        map.put("account", account);
        map.put("doTask", "1");
        map.put("num", num);
        map.put("platform", "1");
        MyHttpUtil.postWithToken("app/toNewQueueRanking", map).execute(new ClassCallBack<Result<ExchangeBean>>() {

            // On a transport failure onError() runs before the toast.
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
                ToastUtil.show("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    // Code 1 alone counts as success here, so the body handed over may be null.
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        if (callBack != null) ToastUtil.show(response.getResultMsg());
                        callBack.onError();
                    } else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same endpoint and reply handling as exchangeSixtyMoney, but the caller chooses doTask and no
     * platform field is sent.
     */
    public void exchangeOtherSixtyMoney(Context context, int doTask, String type, String account, String num, final CommonCallBack<ExchangeBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("doTask", String.valueOf(doTask));
        map.put("type", type);
        map.put("account", account);
        map.put("num", num);
        MyHttpUtil.postWithToken("app/toNewQueueRanking", map).execute(new ClassCallBack<Result<ExchangeBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
                ToastUtil.show("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        if (callBack != null) ToastUtil.show(response.getResultMsg());
                        callBack.onError();
                    } else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one mini-family order by id. Inside the callbacks the parameter named id is the
     * request id of ClassCallBack, which shadows this method's id.
     */
    public void getSkinOrderData(Context context, int id, final CommonCallBack<SkinOrderBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/getMiniFamilyOrder", map).execute(new ClassCallBack<Result<SkinOrderBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<SkinOrderBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                            callBack.onError();
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            callBack.onError();
                            ToastUtil.show("获取失败，请稍后再试哦~");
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
     * Fetches one welfare-exchange order by id. The callback's id parameter shadows this method's
     * id, and reply handling matches getSkinOrderData.
     */
    public void getEntityOrderData(Context context, int id, final CommonCallBack<EntityOrderBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/getWelfareExchangeOrder", map).execute(new ClassCallBack<Result<EntityOrderBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<EntityOrderBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                            callBack.onError();
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            callBack.onError();
                            ToastUtil.show("获取失败，请稍后再试哦~");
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
     * Changes the remarks on a welfare-exchange order. The NormalCallBack gets onCall on code 1,
     * or onError with the server's message or a fixed "edit failed" default. This is the same rule
     * postForCode applies.
     */
    public void updateEntityOrder(Context context, String id, String remarks, final NormalCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("remarks", remarks);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/updateWelfareExchangeOrder", map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                if (callBack != null) callBack.onError("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) callBack.onCall();
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        if (callBack != null) callBack.onError(response.getResultMsg());
                    } else {
                        if (callBack != null) callBack.onError("修改失败，请稍后再试");
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rewrites a mini-family order. gameType comes from listDto.getId(), so listDto must be
     * non-null because it is read before anything is sent. pid and contactType go in as boxed
     * Integers in the raw map.
     */
    public void updateSkinOrderData(Context context, String id, GameConfigBean.ListDTO listDto, int pid, int loginType, int platform, String num, String serviceArea, String gameId, String contact, String remarks, int contactType,
                                    final NormalCallBack callBack) {
        Map map = new HashMap<>();
        map.put("id", id);
        map.put("gameType", String.valueOf(listDto.getId()));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        // serviceArea is sent only when the chosen game uses areas. Otherwise an empty string is
        // sent whatever the caller passed; for example, hasArea false with serviceArea "S1" sends
        // "".
        if (listDto.getHasArea()) {
            map.put("serviceArea", serviceArea);

        } else {
            map.put("serviceArea", "");
        }
        map.put("num", num);
        map.put("gameId", gameId);
        map.put("pid", pid);
        map.put("contact", contact);
        map.put("remarks", remarks);
        map.put("contactType", contactType);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/updateMiniFamilyOrder", map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                if (callBack != null) callBack.onError("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) callBack.onCall();
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        if (callBack != null) callBack.onError(response.getResultMsg());
                    } else {
                        if (callBack != null) callBack.onError("修改失败，请稍后再试");
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one fragment order by id. The callback's id shadows this method's id, and reply
     * handling matches getSkinOrderData.
     */
    public void getFragmentOrderData(Context context, int id, final CommonCallBack<FragmentOrderBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("app/getFragmentOrder", map).execute(new ClassCallBack<Result<FragmentOrderBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<FragmentOrderBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        if (response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                            callBack.onError();
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            callBack.onError();
                            ToastUtil.show("获取失败，请稍后再试哦~");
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
     * Changes the type and account of a fragment order, with platform fixed at "1". Success calls
     * onCall, and failures call onError with the server's message or a default text.
     */
    public void updateFragmentOrder(Context context, int id, String type, String account, final NormalCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        map.put("type", type);
        map.put("account", account);
        map.put("platform", "1");
        MyHttpUtil.postWithToken("app/updateFragmentOrder", map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reports a fixed text here, not the "network lost" text that
                // postForCode uses.
                loadingDialog.cancel();
                callBack.onError("获取失败，请稍后再试");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) callBack.onCall();
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        if (callBack != null) callBack.onError(response.getResultMsg());
                    } else {
                        callBack.onError("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A yes/no check carried by which callback fires: code 1 calls onCall, and anything else calls
     * onError with the server's message or a default. It sends an empty body and shows no dialog.
     */
    public void hasTowerCount(Context context, final NormalCallBack callBack) {
        MyHttpUtil.postWithToken("user_exchange/hasTowerCountAndReminder", new HashMap<>()).execute(new ClassCallBack<Result<String>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("兑换失败，请稍后再试");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                try {
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) callBack.onCall();
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        if (callBack != null) callBack.onError(response.getResultMsg());
                    } else {
                        callBack.onError("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same yes/no shape as hasTowerCount, asked of the customer-service endpoint. onCall means
     * code 1 was returned.
     */
    public void hasReplyInfo(Context context, final NormalCallBack callBack) {
        MyHttpUtil.postWithToken("customer/hasReplyInfo", new HashMap<>()).execute(new ClassCallBack<Result<String>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("兑换失败，请稍后再试");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                try {
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) callBack.onCall();
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        if (callBack != null) callBack.onError(response.getResultMsg());
                    } else {
                        callBack.onError("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the user's default address. A code-1 reply with a body reaches the callback.
     * Server-side failures and an empty body only show a toast, while a transport failure calls
     * onError().
     */
    public void getUserDefaultAddress(Context context, final CommonCallBack<UserAddressBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/user-address/getUserDefaultAddress", map).execute(new ClassCallBack<Result<UserAddressBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<UserAddressBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        ToastUtil.show(response.getResultMsg());
                    } else {
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up the product type for pid with MyHttpUtil.getWithToken, passing pid in the map
     * rather than in the path. Reply handling matches getUserDefaultAddress.
     */
    public void getProductTypeByPid(Context context, int pid, final CommonCallBack<ProductTypeBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.getWithToken("app/getProductTypeByPid", map).execute(new ClassCallBack<Result<ProductTypeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<ProductTypeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        ToastUtil.show(response.getResultMsg());
                    } else {
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same result handling as getUserDefaultAddress: a server-side failure shows a toast and skips
     * the callback.
     */
    public void getWishesList(Context context, final CommonCallBack<WishListBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The ClassCallBack subclass is written here with WishListBean as its type argument, and
        // only the reply handling is delegated.
        MyHttpUtil.postWithToken("app/getWishesList", new HashMap<>()).execute(new ClassCallBack<Result<WishListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<WishListBean> response, int id) {
                // onDataResponse cancels the dialog itself, so nothing is cancelled here.
                onDataResponse(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * Code 1 alone means the wish was saved.
     */
    public void addWishes(Context context, String content, final NormalCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // Uses postForCode's "submit failed" default when the server gives no message.
        postForCode(context, "app/addWishes", map, "提交失败，请稍后再试", callBack);
    }

    /**
     * The user's messages to customer service; same result handling as getWishesList.
     */
    public void getCommitList(Context context, final CommonCallBack<CustomerMessageBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The typed callback stays in this method, and only the handling is shared through
        // onDataResponse.
        MyHttpUtil.postWithToken("customer/getCommitList", new HashMap<>()).execute(new ClassCallBack<Result<CustomerMessageBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<CustomerMessageBean> response, int id) {
                onDataResponse(loadingDialog, response, callBack);
            }
        });
    }

    /**
     * type is the question type of CustomerMessageBean.CustomerMessage (1 to 6).
     */
    public void commitInfo(Context context, int type, String content, final NormalCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("content", content);
        // Same submit path and default text as addWishes.
        postForCode(context, "customer/commitInfo", map, "提交失败，请稍后再试", callBack);
    }

    /**
     * Saves the address as the user's default one; a non-empty id updates that address.
     */
    public void saveAddress(Context context, String id, String name, String telephone, String address, final NormalCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so both leave the id key out entirely
        // instead of sending an empty id.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("name", name);
        map.put("telephone", telephone);
        map.put("address", address);
        // The reply carries no data. Success is just onCall, so the caller must reload the address
        // if it needs the stored form.
        postForCode(context, "app/user-address/saveAddress", map, "保存失败，请稍后再试", callBack);
    }

    /**
     * The id goes on the end of the path, with an empty body.
     */
    public void deleteUserAddressById(Context context, String id, final NormalCallBack callBack) {
        // For example, id "15" posts to "app/user-address/deleteUserAddressById/15". The id is
        // appended to the path as is.
        postForCode(context, "app/user-address/deleteUserAddressById/" + id, new HashMap<>(), "删除失败，请稍后再试", callBack);
    }

    /**
     * The reply handling of getWishesList and getCommitList (getUserDefaultAddress's rule): data
     * goes to the callback, a server-side failure shows its message (or a default) as a toast and
     * skips the callback. The requests keep their own ClassCallBack subclass, because it reads the
     * reply type from its type argument.
     */
    private <T> void onDataResponse(LoadingDialog loadingDialog, Result<T> response, CommonCallBack<T> callBack) {
        // Catches any exception thrown while handling, including one from the caller's onCallBack,
        // and only prints it. A throwing callback therefore ends the flow silently.
        try {
            // Cancelled first so the dialog closes on every path, including those that end in a
            // toast.
            loadingDialog.cancel();
            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                if (callBack != null) {
                    callBack.onCallBack(response.getResultBody());
                }
            } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                ToastUtil.show(response.getResultMsg());
            } else {
                ToastUtil.show("获取失败，请稍后再试哦~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POST with token whose reply carries no data: code 1 calls onCall, anything else onError with
     * the server's message or failMsg.
     */
    private void postForCode(Context context, String url, Map<String, String> map, String failMsg, final NormalCallBack callBack) {
        // Each call creates and shows its own dialog, so overlapping calls each get a separate
        // dialog and close it themselves.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken(url, map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure always reports the fixed "network lost" text. failMsg is
                // used only when a reply arrives without code 1 and without a message, or when no
                // Result arrives.
                loadingDialog.cancel();
                if (callBack != null) callBack.onError("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                try {
                    loadingDialog.cancel();
                    // Only the code is checked; the String body of a successful reply is ignored.
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) callBack.onCall();
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        if (callBack != null) callBack.onError(response.getResultMsg());
                    } else {
                        if (callBack != null) callBack.onError(failMsg);
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

}
