// Stand-in for the 7moor customer-service SDK (com.moor.imkf core, com.m7.imkfsdk UI), written from the app's
// callers: there is no chat server to reach, so it connects nowhere and opens no chat.
package com.moor.imkf.requesturl;

/**
 * Which of the SDK's server groups it talks to.
 */
public class RequestUrl {

    public static final int TENCENT_REQUEST = 1;

    /** There is no server to choose, so this changes nothing. */
    public static void setRequestBasic(int requestBasic) {
    }
}
