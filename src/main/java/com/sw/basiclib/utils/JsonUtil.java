/*
 * Shares one thread-safe Gson instance to convert any object to JSON and back to a given class.
 */
package com.sw.basiclib.utils;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String obj2Json(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
