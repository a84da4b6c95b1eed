/*
 * Sends device details to the server when the app-store check passes, and uses the reply to set ad
 * flags and the stored channel. checkDevice builds a form of identifiers, brand, model, the
 * installed-app list as JSON, adb and emulator flags and the version code, then posts it to
 * app/checkDevice. Each path calls a non-null listener exactly once. The static report flag gates
 * the upload: it stays true after a failed request or when neither IMEI nor OAID was read, so a
 * later call retries, and it turns false otherwise.
 */
package com.pritania.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.lanrotro.umeng.OaidHelper;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.SimpleListener;
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfBean;
import com.sw.basiclib.analysis.appstore.SpAppStoreSh;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.UuidHelper;

import java.util.HashMap;

import okhttp3.Call;

public class CheckDeviceHelper {

    /**
     * Static and shared by all callers; it starts true so the first qualifying call reports.
     */
    public static boolean report = true;

    public static void checkDevice(Context context,SimpleListener callBack){
        if(report&&AppStoreHelper.isAppStore(context)){
            HashMap<String, Object> formMap = new HashMap<>();
            String imei = UuidHelper.getIMIEStatus(context);
            String oaid = OaidHelper.getOaid(context);
            formMap.put("imei", imei);
            formMap.put("oaid", oaid);
            formMap.put("mac", UuidHelper.getMacAddress(context));
            formMap.put("brand", UuidHelper.getDeviceBrand());
            formMap.put("model", UuidHelper.getDeviceModel());
            formMap.put("list", new Gson().toJson(InstallAppHelper.getInstalledApplicationInfo()));
            formMap.put("openUsb", EmulatorUtil.enableAdb(context) ? "1" : "0");
            formMap.put("emulator", EmulatorUtil.isEmulator(context) ? "1" : "0");
            formMap.put("version", AppUtils.getVersionCode(context));

            MyHttpUtil.postObjectWithToken("app/checkDevice", formMap)
                    .execute(new ClassCallBack<Result<AppStoreTfBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves report true for a retry and, when the app-store
                        // check passes, turns ads off and sets RISK_FZ.
                        if(callBack!=null){
                            callBack.onListen();
                        }
                        CheckDeviceHelper.report=true;
                        if (AppStoreHelper.isAppStore()) {
                            AdConfig.OPEN_AD = false;
                            AdConfig.RISK_FZ = true;
                        }
                    }

                    @Override
                    public void onResponse(Result<AppStoreTfBean> response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            String channel = response.getResultBody().getChannel();
                            // OPEN_AD can only be lowered here: it follows isOpen when already on,
                            // and it is never switched back on.
                            if (AdConfig.OPEN_AD) {
                                AdConfig.OPEN_AD = response.getResultBody().isOpen();
                            }
                            // A non-empty channel that differs from the current one is saved and
                            // pushed to the TopOn group helper; a matching channel is ignored.
                            if (!TextUtils.isEmpty(channel) && !TextUtils.equals(channel, ChannelHelper.getChannel())) {
                                SpAppStoreSh.saveAppStoreShChannel(channel);
                                TopOnWaterfallFlowGroupHelper.updateShCustomInfo();
                            }

                            if (response.getResultBody().getType() == 10) {
                                AdConfig.RISK_FZ = true;
                            }
                        } else {
                            // Only a null reply or a code other than 0 and 1, for example 2, turns
                            // ads off and sets RISK_FZ; code 0 leaves both flags as they were.
                            if (response == null || (response.getResultCode() != 1 && response.getResultCode() != 0)) {
                                AdConfig.OPEN_AD = false;
                                AdConfig.RISK_FZ = true;
                            }
                        }

                        if (response != null) {
                            KLog.e("checkDevice==" + response.toString());
                        }
                        // Runs after the flags are updated, so the listener sees the result of
                        // this reply.
                        if(callBack!=null){
                            callBack.onListen();
                        }
                        // Reports again only if both identifiers came back empty; any non-empty
                        // IMEI or OAID stops further reports in this process.
                        if(TextUtils.isEmpty(imei)&&TextUtils.isEmpty(oaid)){
                            CheckDeviceHelper.report = true;
                        }else{
                            CheckDeviceHelper.report = false;
                        }
                    }
                });
        }else{
            if(callBack!=null){
                callBack.onListen();
            }
        }
    }
}
