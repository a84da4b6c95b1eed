// Stand-in for the 7moor customer-service SDK (com.moor.imkf core, com.m7.imkfsdk UI), written from the app's
// callers: there is no chat server to reach, so it connects nowhere and opens no chat.
package com.moor.imkf;

import org.json.JSONObject;

public class IMChatManager {

    private static final IMChatManager instance = new IMChatManager();

    public static IMChatManager getInstance() {
        return instance;
    }

    /** Would send extra user details for the service agent; with no chat there is no one to send them to. */
    public void setUserOtherParams(String label, JSONObject params, boolean update, JSONObject extras) {
    }
}
