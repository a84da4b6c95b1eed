// Stand-in for Umeng share and sign-in (com.umeng.umsdk:share-core, share-wx), written from the app's callers: no
// WeChat/QQ app is reached; a share succeeds and a sign-in returns a stand-in user.
package com.umeng.socialize;

/**
 * The app's keys for each platform; with no platform app reached they are not used.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
