/*
 * Stores one boolean flag through MMKV rather than SPUtils; decodeBool yields false until
 * saveIKnow has stored a value.
 */
package com.pritania.cache.first;

import com.sw.basiclib.utils.MmkvHelper;

public class SpFirst {

    private static final String I_KNOW = "I_KNOW";

    public static void saveIKnow(boolean iKnow) {
        MmkvHelper.getMmkv().encode(I_KNOW, iKnow);
    }

    public static boolean isKnow() {
        return MmkvHelper.getMmkv().decodeBool(I_KNOW);
    }

}
