// Stand-in for Umeng share and sign-in (com.umeng.umsdk:share-core, share-wx), written from the app's callers: no
// WeChat/QQ app is reached; a share succeeds and a sign-in returns a stand-in user.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Follows a sign-in (action 2: the user's profile, in data) or the removal of one (action 1), on the main thread.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
