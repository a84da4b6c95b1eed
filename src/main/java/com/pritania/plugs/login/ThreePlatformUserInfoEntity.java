/*
 * Immutable holder for the user data returned by a third-party login: id, display name, avatar
 * URL, platform and an optional openId. Both constructors set every field except that the shorter
 * one leaves openId null. Only getters are exposed.
 */
package com.pritania.plugs.login;

import com.sw.basiclib.enums.LoginPlatform;

public class ThreePlatformUserInfoEntity {
    private String id;
    private String name;
    private String iconUrl;
    private LoginPlatform loginPlatform;
    private String openId;

    /**
     * Leaves openId null; UmAuthListener uses this one for QQ results.
     */
    public ThreePlatformUserInfoEntity(String id, String name, String iconUrl, LoginPlatform loginPlatform) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    /**
     * openId comes before loginPlatform here, unlike its field order.
     */
    public ThreePlatformUserInfoEntity(String id, String name, String iconUrl, String openId,
                                       LoginPlatform loginPlatform) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * openId is not included in this text.
     */
    @Override
    public String toString() {
        return "ThreePlatformUserInfoEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", loginPlatform=" + loginPlatform +
                '}';
    }
}
