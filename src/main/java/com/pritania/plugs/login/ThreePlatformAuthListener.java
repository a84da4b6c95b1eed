/*
 * Callbacks for the outcome of a third-party login: success with user info, error, cancel, or app
 * not installed.
 */
package com.pritania.plugs.login;

/**
 * Description: 三方授权事件
 */
public interface ThreePlatformAuthListener {
    void onAuthComplete(ThreePlatformUserInfoEntity platformUserInfoEntity);
    void onAuthError();
    void onAuthCancel();
    void onNoInstall();
}
