/*
 * Two outcomes: an integer score, or a message when there is no score.
 */
package com.sw.risk.api.callback;

/**
 * The outcome of a risk report: onCall with the device's risk score, or onError with why there is none.
 */
public interface RiskCallBack {

    void onCall(int score);

    void onError(String message);
}
