/*
 * Parameterless one-method listener, so it can be implemented with a lambda.
 */
package com.pritania.plugs;

public interface SimpleListener {
    void onListen();
}
