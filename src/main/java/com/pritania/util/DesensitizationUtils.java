/*
 * Masks names for public display so that at most the first and last characters remain, with null
 * and short names handled before any charAt.
 */
package com.pritania.util;

import android.text.TextUtils;

/**
 * 脱敏
 */
public class DesensitizationUtils {

    /**
     * 只留首尾各一个字符，中间换成 "***"：例如 "12345678" 得到 "1***8"；
     * 两个字符只留首字符加 "*"，一个字符或空串原样返回
     */
    public static String getShowName(String name) {
        if (TextUtils.isEmpty(name) || name.length() == 1) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        return name.charAt(0) + "***" + name.charAt(name.length() - 1);
    }
}
