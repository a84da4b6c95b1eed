/*
 * Builds order serial numbers from the current time to the second plus random digits. A length of
 * 0 or less yields only the timestamp part.
 */
package com.pritania.util;

import java.util.Date;
import java.util.Random;

/**
 * 订单流水号
 */
public class OrderUtils {

    private static final Random random = new Random();

    /**
     * 生成订单流水号：yyyyMMddHHmmss 加 length 位随机数字，例如 getCode(10) 得到 24 位数字
     */
    public static String getCode(int length) {
        StringBuilder code = new StringBuilder(DateUtil.format("yyyyMMddHHmmss", new Date()));
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
