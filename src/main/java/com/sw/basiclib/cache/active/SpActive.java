/*
 * Stores activity points under the key ACTIVE as an int. saveActive truncates toward zero, so 12.9
 * is read back as 12.
 */
package com.sw.basiclib.cache.active;

import com.sw.basiclib.utils.SPUtils;

/**
 * The user's activity points (活跃度) as the server last gave them; 0 until saved. Kept as a whole number.
 */
public class SpActive {

    private static final String ACTIVE = "ACTIVE";

    public static void saveActive(double active) {
        SPUtils.put(ACTIVE, (int) active);
    }

    public static int getActive() {
        return (int) SPUtils.get(ACTIVE, 0);
    }
}
