/*
 * Builds a new SimpleDateFormat on each call, because a SimpleDateFormat is not thread-safe. The
 * default locale decides month and day names.
 */
package com.sw.basiclib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The date in the given SimpleDateFormat pattern, e.g. format("yyyyMMdd", date).
     */
    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
