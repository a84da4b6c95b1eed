/*
 * Serialises the user with Gson into SPUtils under USER_INFO and rebuilds it on every getUserInfo
 * call. checkLogin goes through that too, so each call parses the JSON afresh. After clear removes
 * the key, readers get the tourist placeholder.
 */
package com.sw.basiclib.cache.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.utils.SPUtils;

/**
 * The signed-in user, kept as JSON. Logged in means a user with a uid is saved. getUserInfo never returns null:
 * with nobody saved it gives a user whose fields are all empty (a tourist).
 */
public class SpUser {

    private static final String USER_INFO = "USER_INFO";
    private static final Gson GSON = new Gson();

    public static void saveUserInfo(UserInfoEntity userInfo) {
        SPUtils.put(USER_INFO, GSON.toJson(userInfo));
    }

    public static UserInfoEntity getUserInfo() {
        String json = (String) SPUtils.get(USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            // The placeholder has an empty uid, and that is what makes checkLogin return false.
            return new UserInfoEntity("", "", "", "", "", "", LoginPlatform.Tourist);
        }
        return GSON.fromJson(json, UserInfoEntity.class);
    }

    public static boolean checkLogin() {
        return !TextUtils.isEmpty(getUserInfo().getUid());
    }

    public static void clear() {
        SPUtils.remove(USER_INFO);
    }
}
