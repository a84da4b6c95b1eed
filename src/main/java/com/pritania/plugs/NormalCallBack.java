/*
 * Counterpart of CommonCallBackErrorMsg for calls whose success needs no payload.
 */
package com.pritania.plugs;

/**
 * Success without data, or a message to show on failure.
 */
public interface NormalCallBack {
    void onCall();

    void onError(String msg);
}
