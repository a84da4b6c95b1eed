/*
 * Persists two boolean flags through SPUtils; both read as false until written. Setters print and
 * swallow any exception. The key strings name stored data, so changing them loses saved values.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

public class SpBindPrize {
    private static final String IS_BING = "is_bind";

    private static final String IS_BIND_GET_PRIZE = "is_band_get_prize";

    public static void setIsBind(boolean isBind) {
        try {
            SPUtils.put(IS_BING, isBind);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getIsBind() {
        return (boolean) SPUtils.get(IS_BING, false);
    }

    public static void setIsBindGetPrize(boolean isBindGetPrize) {
        try {
            SPUtils.put(IS_BIND_GET_PRIZE, isBindGetPrize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getIsBindGetPrize() {
        return (boolean) SPUtils.get(IS_BIND_GET_PRIZE, false);
    }
}
