package com.sw.basiclib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class StringUtil {

    /**
     * The parts one after another, e.g. append("pk_times_", uid, "20240101").
     */
    public static String append(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A score without trailing zeros: 12.50 gives "12.5", 12.0 gives "12".
     */
    public static String getNoZeroScoreStr(double score) {
        return new BigDecimal(String.valueOf(score)).stripTrailingZeros().toPlainString();
    }

    /**
     * Reads the stream to its end as UTF-8 text (the stream is left open).
     */
    public static String is2Str(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toString("UTF-8");
    }
}
