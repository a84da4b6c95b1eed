/*
 * Plays the same role as Result but uses the field names code and data, so Gson maps that reply
 * shape.
 */
package com.sw.basiclib.http;

/**
 * The reply envelope of the config endpoints: code 1 is success, data is the payload.
 */
public class Result2<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
