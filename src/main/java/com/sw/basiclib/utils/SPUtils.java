/*
 * Wraps one SharedPreferences file that all the Sp* stores share. put picks the typed editor
 * method from the value's runtime class. get picks the typed getter from the default's class, so a
 * key must be read with the type it was written with. A key stored as an int and read with a
 * String default throws ClassCastException.
 */
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences ("sp_data"), without a Context at each call: initContext must run first. A value is
 * stored with the type it has (String, Integer, Boolean, Float, Long; anything else as its string), and get returns
 * it as the type of the default given.
 */
public class SPUtils {

    private static final String FILE_NAME = "sp_data";
    /**
     * Null until initContext runs, so any put, get or remove before that throws
     * NullPointerException.
     */
    private static SharedPreferences sPreferences;

    public static void initContext(Context context) {
        sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as text: a Double 12.5 becomes "12.5" and must be read back
            // with a String default.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return sPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sPreferences.getLong(key, (Long) defaultValue);
        }
        // A null or non-primitive default makes get read the key as a String.
        return sPreferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
