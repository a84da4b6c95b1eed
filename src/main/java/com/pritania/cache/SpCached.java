/*
 * Marks a URL as cached by storing true under "CACHED" followed by the URL; any URL never marked
 * reads as false.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

public class SpCached {

    private static final String CACHED = "CACHED";

    public static void saveCached(String url) {
        SPUtils.put(CACHED + url, true);
    }


    public static boolean isCached(String url) {
        return (boolean) SPUtils.get(CACHED + url, false);
    }
}
