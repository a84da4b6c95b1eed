/*
 * An immutable value: every field is set once in the constructor and then only read. SpUser stores
 * and restores it as JSON by field name. Gson fills even the final fields by reflection when
 * reading, so renaming a field leaves that value null for users already saved.
 */
package com.sw.basiclib.cache.user;

import com.sw.basiclib.enums.LoginPlatform;

/**
 * The signed-in user as kept on the device: the ids and profile the server returned at login, and the avatar and
 * platform of the sign-in.
 */
public class UserInfoEntity {

    private final String userId;
    /**
     * checkLogin tests uid, not userId.
     */
    private final String uid;
    private final String regTime;
    private final String name;
    private final String telephone;
    private final String iconUrl;
    private final LoginPlatform loginPlatform;

    public UserInfoEntity(String userId, String uid, String regTime, String name, String telephone, String iconUrl, LoginPlatform loginPlatform) {
        this.userId = userId;
        this.uid = uid;
        this.regTime = regTime;
        this.name = name;
        this.telephone = telephone;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }
}
