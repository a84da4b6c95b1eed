// Stand-in for the 7moor customer-service SDK (com.moor.imkf core, com.m7.imkfsdk UI), written from the app's
// callers: there is no chat server to reach, so it connects nowhere and opens no chat.
package com.m7.imkfsdk;

import android.util.Log;

public class KfStartHelper {

    private static final KfStartHelper instance = new KfStartHelper();

    public static KfStartHelper getInstance() {
        return instance;
    }

    /** The chat screen's image loader; the stand-in shows no chat screen, so it isn't used. */
    public void setImageLoader(IMoorImageLoader imageLoader) {
    }

    /** Would sign the user in to the service channel and open the chat screen; the stand-in only logs it. */
    public void initSdkChat(String accessId, String userName, String userId) {
        Log.i("KfStartHelper", "customer-service chat not available (stand-in): " + accessId + " " + userId);
    }
}
