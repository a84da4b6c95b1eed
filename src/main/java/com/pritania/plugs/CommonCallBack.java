/*
 * Two-outcome listener; the Critical callbacks here leave onError empty.
 */
package com.pritania.plugs;

/**
 * Result of a request: the data on success, onError() otherwise.
 */
public interface CommonCallBack<T> {
    void onCallBack(T data);

    void onError();
}
