/*
 * Stores one boolean under a fixed key, recording whether the new-user welfare still applies.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * 新人福利标志位
 */
public class SpNewUser {

    private static final String NEW_USER_WELFARE = "new_user_welfare";

    public static void saveNewUserWelfare(boolean newUser) {
        try {
            // Overwrites the single key. If an exception is thrown, it is printed and the stored
            // value is not updated.
            SPUtils.put(NEW_USER_WELFARE, newUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads true until a false is saved, so a new install counts as a new user.
     */
    public static boolean isNewUserWelfare() {
        return (boolean) SPUtils.get(NEW_USER_WELFARE, true);
    }
}
