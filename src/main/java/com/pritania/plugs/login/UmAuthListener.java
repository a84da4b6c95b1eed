/*
 * Adapts Umeng's UMAuthListener to ThreePlatformAuthListener. onComplete reads platform-specific
 * keys from the result map into a ThreePlatformUserInfoEntity, and onError and onCancel pass
 * through, showing a toast for action codes 0 and 2. A null wrapped listener makes every callback
 * do nothing beyond the toast. onStart does nothing.
 */
package com.pritania.plugs.login;

import android.content.Context;

import com.pritania.config.ConfigManager;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.enums.LoginPlatform;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Description: 友盟三方授权
 */

public class UmAuthListener implements UMAuthListener {
    private ThreePlatformAuthListener mThreePlatformAuthListener;
    private final Context mContext;

    public UmAuthListener(ThreePlatformAuthListener authListener, Context ctx){
        mThreePlatformAuthListener = authListener;
        mContext = ctx;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
        // Action code 0 or 2 from WEIXIN builds the id from ConfigManager's AD_ID followed by
        // unionid, so AD_ID "A" and unionid "u1" give "Au1"; a missing key is appended as "null".
        if((i == 0 || i == 2) && platform == SHARE_MEDIA.WEIXIN) {
            String id = ConfigManager.getInstance().getAD_ID() + map.get("unionid");
            String openId = map.get("openid");
            String name = map.get("name");
            String iconUrl = map.get("iconurl");
            // The platform is WEIXIN on this branch, so this always yields LoginPlatform.Wechat.
            LoginPlatform loginPlatform = platform == SHARE_MEDIA.QQ ? LoginPlatform.QQ : LoginPlatform.Wechat;
            if(mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(new ThreePlatformUserInfoEntity(id, name, iconUrl, openId, loginPlatform));
            }
        } else if((i == 0 || i == 2) && platform == SHARE_MEDIA.QQ) {
            // For QQ the id is AD_ID plus openid, with name and avatar read from different keys,
            // and no openId is stored.
            String id = ConfigManager.getInstance().getAD_ID() + map.get("openid");
            String name = map.get("screen_name");
            String iconUrl = map.get("profile_image_url");
            LoginPlatform loginPlatform = platform == SHARE_MEDIA.QQ ? LoginPlatform.QQ : LoginPlatform.Wechat;
            if(mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(new ThreePlatformUserInfoEntity(id, name, iconUrl, loginPlatform));
            }
        } else if(i == 1) {
            if(mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(null);
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // The toast shows only for codes 0 and 2, but the listener hears of the error on every
        // code.
        if(i == 0 || i == 2) {
            ToastUtil.show("授权失败");
        }
        if(mThreePlatformAuthListener != null) {
            mThreePlatformAuthListener.onAuthError();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        if(i == 0 || i == 2) {
            ToastUtil.show("授权取消");
        }
        if(mThreePlatformAuthListener != null) {
            mThreePlatformAuthListener.onAuthCancel();
        }
    }
}
