/*
 * Wraps the fragment draw and exchange endpoints under user_exchange/ as a singleton. Every method
 * posts a token request and reduces the outcome to one contract. ResultCode 1 calls onCallBack
 * with the body; a null response, any other code or a transport error calls onError with no
 * detail. Most methods show a LoadingDialog on the given context for the length of the request;
 * getLastExchangeFragment and getLastDrawInfo show none. commonCallBack is used without a null
 * check, so it must be supplied.
 */
package com.pritania.model;

import android.content.Context;

import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultBean;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.LastDrawInfoBean;
import com.pritania.entity.LastExchangeFragmentBean;
import com.pritania.entity.OutTimeFragmentBean;
import com.pritania.entity.QueueInfoBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 碎片活动
 */
public class FragmentModel {

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private volatile static FragmentModel _instance = null;

    public static FragmentModel getInstance() {
        // The outer check avoids the lock after creation; the inner check stops a second instance
        // when two threads race past the first.
        if (_instance == null) {
            synchronized (FragmentModel.class) {
                if (_instance == null) {
                    _instance = new FragmentModel();
                }
            }
        }
        return _instance;
    }


    /**
     * 获取碎片兑换信息
     */
    public void getExchangeFragment(Context mContext, String pid, String type, CommonCallBack<FragmentBean> commonCallBack) {
        // pid and type are sent as the given strings; no validation happens here.
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("type", type);
        // Shown before the request and cancelled first in both callbacks, so it is already gone
        // when the caller's onCallBack or onError runs.
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/getExchangeFragment", params).execute(new ClassCallBack<Result<FragmentBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // Transport failures and server rejections both end in onError, so callers cannot
                // tell them apart.
                commonCallBack.onError();
            }

            @Override
            public void onResponse(Result<FragmentBean> response, int id) {
                loadingDialog.cancel();
                // Any code other than 1, for example 0, counts as failure even if a body was
                // returned.
                if (response != null && response.getResultCode() == 1) {
                    commonCallBack.onCallBack(response.getResultBody());
                } else {
                    commonCallBack.onError();
                }
            }
        });
    }

    /**
     * 获取我过去某个兑换批次的碎片兑换
     */
    public void getOutTimeFragmentInfo(Context mContext, String batchId, CommonCallBack<FragmentBean> commonCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // batchId is the only parameter; the result has the same FragmentBean type as
        // getExchangeFragment, so one handler can serve both.
        params.put("batchId", batchId);
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/getOutTimeFragmentRecordByBatchId", params).execute(new ClassCallBack<Result<FragmentBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                commonCallBack.onError();
            }

            @Override
            public void onResponse(Result<FragmentBean> response, int id) {
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1) {
                    commonCallBack.onCallBack(response.getResultBody());
                } else {
                    commonCallBack.onError();
                }
            }
        });
    }


    /**
     * 根据pid和type查询当前用户可抽奖次数
     */
    public void getUserDrawCount(Context mContext, String pid, String type, CommonCallBack<DrawCountBean> commonCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("type", type);
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // Same loading and result handling as getExchangeFragment, here for the draw count of this
        // pid and type.
        MyHttpUtil.postWithToken("user_exchange/getUserDrawCount", params).execute(new ClassCallBack<Result<DrawCountBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                commonCallBack.onError();
            }

            @Override
            public void onResponse(Result<DrawCountBean> response, int id) {
                // The cancel comes before the callback, so the dialog does not stay up even if the
                // callback throws.
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1) {
                    commonCallBack.onCallBack(response.getResultBody());
                } else {
                    commonCallBack.onError();
                }
            }
        });
    }


    /**
     * 抽取碎片
     */
    public void drawFragment(Context mContext, String pid, String type, CommonCallBack<DrawResultBean> commonCallBack) {
        // Nothing here guards against repeat calls; each call posts a new draw request.
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("type", type);
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/drawFragment", params).execute(new ClassCallBack<Result<DrawResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                commonCallBack.onError();
            }

            @Override
            public void onResponse(Result<DrawResultBean> response, int id) {
                loadingDialog.cancel();
                // A successful draw's DrawResultBean goes to onCallBack; a rejected draw reaches
                // onError without the server message.
                if (response != null && response.getResultCode() == 1) {
                    commonCallBack.onCallBack(response.getResultBody());
                } else {
                    commonCallBack.onError();
                }
            }
        });
    }


    /**
     * 获取最新上架碎片
     */
    public void getLastExchangeFragment(Context mContext, CommonCallBack<LastExchangeFragmentBean> commonCallBack) {
        // Shows no loading dialog and does not use mContext.
        MyHttpUtil.postWithToken("user_exchange/getLastExchangeFragment", new HashMap<>()).execute(new ClassCallBack<Result<LastExchangeFragmentBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                commonCallBack.onError();
            }

            @Override
            public void onResponse(Result<LastExchangeFragmentBean> response, int id) {
                // With no dialog to close, the result goes straight to the callback.
                if (response != null && response.getResultCode() == 1) {
                    commonCallBack.onCallBack(response.getResultBody());
                } else {
                    commonCallBack.onError();
                }
            }
        });
    }

    /**
     * 获取当前库存碎片最新描述
     */
    public void getLastQueueInfo(Context mContext, String pid, CommonCallBack<QueueInfoBean> commonCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", pid);
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // Only pid is sent; the handling matches the other dialog-backed calls.
        MyHttpUtil.postWithToken("user_exchange/getLastQueueInfo", params).execute(new ClassCallBack<Result<QueueInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                commonCallBack.onError();
            }

            @Override
            public void onResponse(Result<QueueInfoBean> response, int id) {
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1) {
                    commonCallBack.onCallBack(response.getResultBody());
                } else {
                    commonCallBack.onError();
                }
            }
        });
    }


    /**
     * 获取商品的碎片
     */
    public void getFragmentRecord(Context mContext, String pid, CommonCallBack<DrawRecordBean> commonCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", pid);
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // Returns the DrawRecordBean for one pid under the same dialog and result rules.
        MyHttpUtil.postWithToken("user_exchange/getFragmentRecord", params).execute(new ClassCallBack<Result<DrawRecordBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                commonCallBack.onError();
            }

            @Override
            public void onResponse(Result<DrawRecordBean> response, int id) {
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1) {
                    commonCallBack.onCallBack(response.getResultBody());
                } else {
                    commonCallBack.onError();
                }
            }
        });
    }


    /**
     * 获取过期碎片兑换
     */
    public void getOverdueFragmentRecord(Context mContext, CommonCallBack<OutTimeFragmentBean> commonCallBack) {
        // Sends an empty parameter map, unlike getOutTimeFragmentInfo, which narrows the request
        // to one batchId.
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // The endpoint is getOutTimeFragmentRecord and the body is OutTimeFragmentBean, matching
        // the single-batch lookup above.
        MyHttpUtil.postWithToken("user_exchange/getOutTimeFragmentRecord", params).execute(new ClassCallBack<Result<OutTimeFragmentBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                commonCallBack.onError();
            }

            @Override
            public void onResponse(Result<OutTimeFragmentBean> response, int id) {
                loadingDialog.cancel();
                if (response != null && response.getResultCode() == 1) {
                    commonCallBack.onCallBack(response.getResultBody());
                } else {
                    commonCallBack.onError();
                }
            }
        });
    }

    /**
     * Takes no context and shows no dialog; results follow the same code-1 rule as the other
     * methods.
     */
    public void getLastDrawInfo(CommonCallBack<LastDrawInfoBean> commonCallBack) {
        HashMap<String, String> params = new HashMap<>();
        MyHttpUtil.postWithToken("user_exchange/getLastDrawInfo", params).execute(new ClassCallBack<Result<LastDrawInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                commonCallBack.onError();
            }
            @Override
            public void onResponse(Result<LastDrawInfoBean> response, int id) {
                if (response != null && response.getResultCode() == 1) {
                    commonCallBack.onCallBack(response.getResultBody());
                } else {
                    commonCallBack.onError();
                }
            }
        });
    }
}
