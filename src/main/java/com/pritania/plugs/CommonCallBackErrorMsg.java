/*
 * Like CommonCallBack, except that onError receives a message describing the failure.
 */
package com.pritania.plugs;

/**
 * Result of a request: the data on success, or a message to show on failure.
 */
public interface CommonCallBackErrorMsg<T> {
    void onCallBack(T data);

    void onError(String msg);
}
