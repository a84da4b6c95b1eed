package com.sw.basiclib.utils;

public class ObjectUtil {

    /**
     * True when any of the objects is null.
     */
    public static boolean isAnyBlank(Object... objects) {
        // Only null counts: empty strings pass, and a call with no arguments returns false.
        for (Object object : objects) {
            if (object == null) {
                return true;
            }
        }
        return false;
    }
}
