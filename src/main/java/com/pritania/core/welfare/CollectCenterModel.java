/*
 * Toggles whether a product id is in the user's collection with one of two token-authenticated
 * POST calls, chosen by the current collect state. A loading dialog is shown for the request and
 * cancelled in every callback. When the result code is 1, the caller's Callable receives the
 * server message and HttpConfig.OPEN_WELFARE_CACHE is cleared; otherwise a failure toast is shown.
 */
package com.pritania.core.welfare;

import android.content.Context;

import com.pritania.dialog.LoadingDialog;
import com.pritania.http.HttpConfig;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CollectCenterModel {

    /**
     * volatile so the write in getInstance is visible to other threads that read it.
     */
    private static volatile CollectCenterModel _instance;

    /**
     * Lazily creates the shared instance on the first call; the class keeps no per-instance state,
     * so every caller uses the same helper.
     */
    public static CollectCenterModel getInstance() {
        if (_instance == null) {
            synchronized (CollectCenterModel.class) {
                _instance = new CollectCenterModel();
            }
        }
        return _instance;
    }

    /**
     * isCollect is the current state: true sends the cancel request and false sends the add
     * request. It is a boxed Boolean, so a null value throws NullPointerException when it is
     * unboxed at the if.
     */
    public void getCollectState(Context context,int pid, Boolean isCollect, Callable callBack) {
        Map<String, String> map = new HashMap<>();

        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        map.put("pid", String.valueOf(pid));
        if (isCollect) {
            MyHttpUtil.postWithToken("app/cancelCollect", map).execute(new ClassCallBack<Result<String>>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.cancel();
                    ToastUtil.show("取消收藏失败~请重新尝试哦~");
                }

                @Override
                public void onResponse(Result<String> ret, int id) {
                    loadingDialog.cancel();
                    if (ret != null && ret.getResultCode() == 1) {
                        callBack.call(ret.getResultMsg());
                        // Cleared only after success, so a failed toggle leaves the flag as it
                        // was.
                        HttpConfig.OPEN_WELFARE_CACHE = false;
                    } else {
                        ToastUtil.show("取消收藏失败~请重新尝试哦~");
                    }
                }
            });
        } else {
            MyHttpUtil.postWithToken("app/addCollect", map).execute(new ClassCallBack<Result<String>>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.cancel();
                    ToastUtil.show("收藏失败~请重新尝试哦~");
                }

                @Override
                public void onResponse(Result<String> ret, int id) {
                    // Unlike the cancel branch, any exception from the dialog or the callback is
                    // caught and printed here rather than propagated.
                    try {
                        loadingDialog.cancel();
                        if (ret != null && ret.getResultCode() == 1) {
                            callBack.call(ret.getResultMsg());
                            HttpConfig.OPEN_WELFARE_CACHE = false;
                        } else {
                            ToastUtil.show("收藏失败~请重新尝试哦~");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
