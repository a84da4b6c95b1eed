/*
 * Generic result listener; unlike java.util.concurrent.Callable, it returns nothing.
 */
package com.pritania.plugs;

/**
 * Receives the result of a request.
 */
public interface Callable<T> {
    void call(T data);
}
