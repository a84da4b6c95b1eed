/*
 * Single-method generic listener, used here as CallBack<Boolean> for a rewarded-video result.
 */
package com.pritania.plugs;

/**
 * One-way notification carrying an optional value.
 */
public interface CallBack<T> {
    void call(T data);
}
