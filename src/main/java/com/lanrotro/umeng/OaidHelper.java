/*
 * getOaid ignores its context and always returns an empty string.
 */
package com.lanrotro.umeng;

import android.content.Context;

/**
 * The device's OAID (the advertising id of China's Mobile Security Alliance), which its callers send only when it
 * is not empty. It comes from the handset maker's OAID service, which this build doesn't carry, so there is none.
 */
public class OaidHelper {

    public static String getOaid(Context context) {
        return "";
    }
}
