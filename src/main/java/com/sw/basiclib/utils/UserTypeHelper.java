package com.sw.basiclib.utils;

import com.sw.basiclib.advertisement.cache.SpRetained;

/**
 * The user type sent with each ad record: "new" on the day of registration, "old" after it.
 */
public class UserTypeHelper {

    public static String getUserType() {
        return SpRetained.isRegisterFirstDay() ? "new" : "old";
    }
}
