/*
 * Gson fills the three fields by name from the reply. A field missing from the JSON stays at its
 * default, so resultBody is null when the reply has none.
 */
package com.sw.basiclib.http;

/**
 * The reply envelope of the app's API: resultCode 1 is success, resultMsg says why not, resultBody is the payload.
 */
public class Result<T> {

    private int resultCode;
    private String resultMsg;
    private T resultBody;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultBody() {
        return resultBody;
    }

    @Override
    public String toString() {
        // Includes the body's own toString, for logging.
        return "Result{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", resultBody=" + resultBody +
                '}';
    }
}
