// Stand-in for Umeng share and sign-in (com.umeng.umsdk:share-core, share-wx), written from the app's callers: no
// WeChat/QQ app is reached; a share succeeds and a sign-in returns a stand-in user.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, here a drawable resource of the app.
 */
public class UMImage {

    /**
     * Both arguments are ignored; nothing loads.
     */
    public UMImage(Context context, int resId) {
    }
}
