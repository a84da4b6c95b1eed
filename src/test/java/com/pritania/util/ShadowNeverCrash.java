/*
 * A Robolectric shadow: register() does nothing, so an exception in a test is not caught by
 * NeverCrash.
 */
package com.pritania.util;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric the main looper is driven from the test thread, where NeverCrash's nested main loop would
 * never return: on this host register() installs nothing, and a crash reaches the test.
 */
@Implements(NeverCrash.class)
public class ShadowNeverCrash {

    @Implementation
    protected void register(Application application) {
    }
}
