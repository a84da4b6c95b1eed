/*
 * Wraps Umeng's UMShareAPI to run third-party logins and forward Activity lifecycle calls to it.
 * The static init() must set up UMConfigure and the WeChat key and secret; then an instance built
 * from a Context fetches platform user info through UmAuthListener, which translates results for a
 * ThreePlatformAuthListener. The host should forward onActivityResult, onSaveInstanceState and
 * release to it.
 */
package com.pritania.plugs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pritania.util.ToastUtil;
import com.sw.basiclib.enums.LoginPlatform;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description: 第三方授权 管理类
 */
public class UmThreePlatformAuthManager {
    /**
     * Must be an Activity: login, wechatLogin and the install checks cast it, and a
     * ClassCastException is caught in the login paths but not in the install checks.
     */
    private Context mContext;
    private final UMShareAPI mUmShareAPI;

    public UmThreePlatformAuthManager(Context ctx){
        mContext = ctx;
        mUmShareAPI = UMShareAPI.get(mContext);
    }

    /**
     * Registers with channel "umeng", phone device type and an empty push secret, and configures
     * only WeChat credentials.
     */
    public static void init(Context ctx, String customKey, String appKey, String appSecret) {
        UMConfigure.init(ctx, customKey, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(appKey, appSecret);
    }

    /**
     * isInstall already shows the not-installed toast before onNoInstall fires; any platform other
     * than QQ or Sina goes to WEIXIN, and an exception here is only printed, leaving the listener
     * with no callback.
     */
    public void login(LoginPlatform platform, ThreePlatformAuthListener authListener) {
        if(!isInstall(platform)) {
            authListener.onNoInstall();
            return;
        }
        try {
            if (platform == LoginPlatform.QQ) {
                mUmShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.QQ, new UmAuthListener(authListener,
                        mContext));
            } else if (platform == LoginPlatform.Sina) {
                mUmShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.SINA, new UmAuthListener(authListener,
                        mContext));
            } else {
                mUmShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, new UmAuthListener(authListener,
                        mContext));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When WeChat is missing this shows a toast but, unlike login, never calls onNoInstall.
     */
    public void wechatLogin(ThreePlatformAuthListener authListener){
        if(!isWechatInstall()) {
            ToastUtil.show("您没有安装微信，请先安装！");
            return;
        }
        try {
            mUmShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, new UmAuthListener(authListener,
                    mContext));
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Clears the stored WeChat authorization with no listener, so the outcome is not reported.
     */
    public void deleteWechatOauth(Activity activity) {
        mUmShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
    }

    public void deleteQQOauth(Activity activity) {
        mUmShareAPI.deleteOauth(activity, SHARE_MEDIA.QQ, null);
    }

    public boolean isWechatInstall(){
        return mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN);
    }

    /**
     * Besides returning the result, shows a platform-specific toast whenever the app is not
     * installed.
     */
    public boolean isInstall(LoginPlatform platform){
        boolean ret;
        if (platform == LoginPlatform.QQ) {
            ret = mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.QQ);
            if(!ret)ToastUtil.show("您没有安装QQ，请先安装！");
        } else if (platform == LoginPlatform.Sina) {
            ret = mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.SINA);
            if(!ret)ToastUtil.show("您没有安装新浪微博，请先安装！");
        } else {
            ret = mUmShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN);
            if(!ret)ToastUtil.show("您没有安装微信，请先安装！");
        }
        return ret;
    }

    /**
     * Passes the host Activity's result to UMShareAPI.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        mUmShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState){
        mUmShareAPI.onSaveInstanceState(outState);
    }

    /**
     * Releases the UMShareAPI instance held by this manager.
     */
    public void release(){
        mUmShareAPI.release();
    }
}
