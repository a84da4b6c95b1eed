// Stand-in for Umeng share and sign-in (com.umeng.umsdk:share-core, share-wx), written from the app's callers: no
// WeChat/QQ app is reached; a share succeeds and a sign-in returns a stand-in user.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share: share() sends it to the set platform; open() shows the share board, where the stand-in user picks
 * the first platform of the display list. The callback then gets onStart and onResult, on the main looper.
 */
public class ShareAction {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /**
     * The image is dropped; Umeng attaches it to the share.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void open() {
        if (displayList.length > 0) {
            platform = displayList[0];
            share();
        }
    }

    public void share() {
        SHARE_MEDIA target = platform;
        UMShareListener listener = callback;
        // With no callback nothing is done, though Umeng would still share.
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            listener.onStart(target);
            listener.onResult(target);
        });
    }
}
