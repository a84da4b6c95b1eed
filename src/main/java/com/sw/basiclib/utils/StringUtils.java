package com.sw.basiclib.utils;

public class StringUtils {

    /**
     * True for a string that is neither null nor empty.
     */
    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }
}
