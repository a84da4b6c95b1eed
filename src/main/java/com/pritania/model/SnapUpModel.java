/*
 * Wraps the snap-up backend calls behind one shared instance, and each of them treats code 1 as
 * success. Three calls deserialize straight into bean types that carry their own code, while the
 * rest use the Result wrapper. The first four requests are GETs and the last three are POSTs. Most
 * methods show a LoadingDialog for the life of the request; getLastDrawRecord and canTowerByPid
 * take no Context and show none. A non-1 code reaches the caller's onError silently, whereas a
 * null response both calls onError and toasts a fixed message. Detail data passes through
 * MiaoShaSortHelper.sort before the caller sees it.
 */
package com.pritania.model;

import android.content.Context;

import com.pritania.config.ConfigManager;
import com.pritania.core.miaosha.MiaoShaSortHelper;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.core.miaosha.bean.MiaoShaRecordBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.bean.JackpotPoolBean;
import com.pritania.model.bean.SnapUpDetailsBean;
import com.pritania.model.bean.TakeDrawBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 秒杀
 */

public class SnapUpModel {

    /**
     * Lazily created single instance; volatile so that the double-checked locking below publishes
     * a fully constructed object.
     */
    private static volatile SnapUpModel _instance;

    /**
     * The first check avoids the lock after creation; the second check, inside the lock, stops two
     * racing threads from each creating an instance.
     */
    public static SnapUpModel getInstance() {
        if (_instance == null) {
            synchronized (SnapUpModel.class) {
                if (_instance == null) {
                    _instance = new SnapUpModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Loads the snap-up details for this platform and returns the sorted result to the caller.
     */
    public void getSnapUpData(Context context, CommonCallBack<SnapUpDetailsBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // appId is read from ConfigManager at call time, so the request follows whatever platform
        // id is configured at that moment.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        // The callback type is the bean itself rather than Result, so success is read from the
        // bean's own getCode.
        MyHttpUtil.getWithToken("snapUpNew/getNewDetails", map).execute(new ClassCallBack<SnapUpDetailsBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(SnapUpDetailsBean snapUpDetailsBean, int id) {
                try {
                    loadingDialog.cancel();
                    if (snapUpDetailsBean != null) {
                        if (snapUpDetailsBean.getCode() == 1) {
                            if (callBack != null) {
                                // The caller receives what MiaoShaSortHelper.sort returns, not the
                                // raw response object.
                                callBack.onCallBack(MiaoShaSortHelper.sort(snapUpDetailsBean));
                            }
                        } else {
                            // A code other than 1 goes to onError without a toast, so the caller
                            // decides what to show.
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }
                    } else {
                        // A null response both notifies the caller and shows the fixed failure
                        // toast.
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    // Exceptions from sorting or from the caller's callback are printed and
                    // swallowed. Cancel is repeated here so that the dialog ends up dismissed.
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the same flow as getSnapUpData for snapUpNew/getJackpot, but passes the bean on
     * unsorted.
     */
    public void getJackpotData(Context context, CommonCallBack<JackpotPoolBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.getWithToken("snapUpNew/getJackpot", map).execute(new ClassCallBack<JackpotPoolBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(JackpotPoolBean snapUpDetailsBean, int id) {
                try {
                    loadingDialog.cancel();
                    if (snapUpDetailsBean != null) {
                        if (snapUpDetailsBean.getCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(snapUpDetailsBean);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError();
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
     * item is dereferenced after the dialog is shown but before the request is sent, so a null
     * item throws from this method with the dialog still open.
     */
    public void addDrawTimes(Context context, SnapUpDetailsBean.Item item, CommonCallBack<TakeDrawBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The item's id is converted with String.valueOf so it fits the String-valued parameter
        // map.
        map.put("id", String.valueOf(item.getId()));
        MyHttpUtil.getWithToken("snapUpNew/takeDrawNew", map).execute(new ClassCallBack<TakeDrawBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(TakeDrawBean bean, int id) {
                try {
                    loadingDialog.cancel();
                    if (bean != null) {
                        if (bean.getCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(bean);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError();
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
     * Takes no Context and shows no dialog. Only the result code is checked, so on success the
     * body handed to the caller may be null.
     */
    public void getLastDrawRecord(CommonCallBack<LastDrawRecordBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.getWithToken("snapUpNew/getLastDrawRecord", map).execute(new ClassCallBack<Result<LastDrawRecordBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<LastDrawRecordBean> result, int id) {
                try {
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }
                    } else {
                        callBack.onError();
                        // Uses com.lanrotro's ToastUtil by full name, because the imported
                        // ToastUtil in this file is com.pritania.util's.
                        com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches draw records for the given date, which is posted unchanged; its format is up to the
     * caller.
     */
    public void getDrawRecord(Context context, String date, CommonCallBack<MiaoShaRecordBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("date", date);
        MyHttpUtil.postWithToken("snapUpNew/getDrawRecord", map).execute(new ClassCallBack<Result<MiaoShaRecordBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<MiaoShaRecordBean> result, int id) {
                try {
                    loadingDialog.cancel();
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }
                    } else {
                        callBack.onError();
                        com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches a string-to-boolean map. The declared LinkedHashMap type keeps keys in the order
     * they were inserted, unlike a plain HashMap.
     */
    public void getLastSevenDayRecord(Context context, CommonCallBack<LinkedHashMap<String, Boolean>> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("snapUpNew/getLastSevenDayRecord", map).execute(new ClassCallBack<Result<LinkedHashMap<String, Boolean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<LinkedHashMap<String, Boolean>> result, int id) {
                try {
                    loadingDialog.cancel();
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }
                    } else {
                        callBack.onError();
                        com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Succeeds with onCallBack(true). A refusal comes through onError, so the caller never
     * receives false.
     */
    public void canTowerByPid(int pid, CommonCallBack<Boolean> callBack) {
        // The map is raw because pid is put in as an Integer, which a HashMap<String, String>
        // would reject at compile time.
        HashMap params = new HashMap<>();
        params.put("pid", pid);
        // The raw Result type is used because only the result code is read; the body is never
        // consulted.
        MyHttpUtil.postWithToken("user_exchange/canTowerByPid", params).execute(new ClassCallBack<Result>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result result, int id) {
                try {
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(true);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }
                    } else {
                        callBack.onError();
                        com.lanrotro.toast.ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
