/*
 * Serialises any object with one shared Gson instance.
 */
package com.sw.risk.api.util;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
