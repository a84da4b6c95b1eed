/*
 * Divides through BigDecimal so the quotient is rounded at a fixed scale instead of being left to
 * plain double division.
 */
package com.pritania.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的除法运算
 */
public class ArithHelper {

    private static final int DEF_DIV_SCALE = 10;

    /**
     * v1 / v2，保留 10 位小数，四舍五入；例如 div(1080, 540) 得到 2.0，div(1, 3) 得到 0.3333333333
     */
    public static double div(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // A v2 of zero makes divide throw ArithmeticException rather than return Infinity.
        return b1.divide(b2, DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
