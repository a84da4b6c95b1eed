// Stand-in for the 7moor customer-service SDK (com.moor.imkf core, com.m7.imkfsdk UI), written from the app's
// callers: there is no chat server to reach, so it connects nowhere and opens no chat.
package com.moor.imkf.utils;

import android.app.Application;

public class YKFUtils {

    /** Would start the SDK's connection; there is none to start. */
    public static void init(Application app) {
    }
}
