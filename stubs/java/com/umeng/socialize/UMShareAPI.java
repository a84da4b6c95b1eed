// Stand-in for Umeng share and sign-in (com.umeng.umsdk:share-core, share-wx), written from the app's callers: no
// WeChat/QQ app is reached; a share succeeds and a sign-in returns a stand-in user.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in through the platforms. Every platform app counts as installed, and getPlatformInfo answers as a
 * signed-in stand-in user would: onStart, then onComplete with action 2 and the profile (the WeChat keys
 * unionid, openid, name, iconurl and the QQ keys openid, screen_name, profile_image_url), on the main looper.
 */
public class UMShareAPI {

    /** Action of a sign-in that returns the user's profile. */
    private static final int ACTION_GET_PROFILE = 2;
    /** Action of removing a sign-in. */
    private static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = new HashMap<>();
        String name = platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户";
        profile.put("unionid", "standin-unionid-" + platform.getName());
        profile.put("openid", "standin-openid-" + platform.getName());
        profile.put("name", name);
        profile.put("screen_name", name);
        profile.put("iconurl", "");
        profile.put("profile_image_url", "");
        mainHandler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        });
    }

    /** Removes the sign-in; the listener, when given, is told it is done. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onComplete(platform, ACTION_DELETE, Collections.emptyMap()));
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /** The platform screens the stand-in never starts can't return results, so there is nothing to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
