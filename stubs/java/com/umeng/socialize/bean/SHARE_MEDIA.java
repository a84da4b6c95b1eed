// Stand-in for Umeng share and sign-in (com.umeng.umsdk:share-core, share-wx), written from the app's callers: no
// WeChat/QQ app is reached; a share succeeds and a sign-in returns a stand-in user.
package com.umeng.socialize.bean;

import java.util.Locale;

/**
 * The platforms a share or sign-in goes to.
 */
public enum SHARE_MEDIA {
    /**
     * Umeng's enum has many more platforms.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
