/*
 * Holds one shared Random for generating display ids.
 */
package com.pritania.util;

import java.util.Random;

public class CommonUtil {

    private static final Random random = new Random();

    /**
     * 随机生成一个 8 位数字的用户 id（首位不为 0），用作游客昵称和滚动播报里的用户名
     */
    public static String genUid() {
        // nextInt(90000000) returns 0 to 89999999, so results run from 10000000 to 99999999.
        return String.valueOf(10000000 + random.nextInt(90000000));
    }
}
