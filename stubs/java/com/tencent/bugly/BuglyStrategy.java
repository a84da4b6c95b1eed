// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade), written from the app's callers: a crash
// reporter that reports to no server.
package com.tencent.bugly;

/**
 * Settings given to Bugly.init.
 */
public class BuglyStrategy {

    /** The channel the reports would be filed under. */
    public void setAppChannel(String appChannel) {
    }

    /** The device id the reports would carry. */
    public void setDeviceID(String deviceID) {
    }
}
