package com.sw.basiclib;

/**
 * The basiclib library's R: its resources are linked into the app's, so its ids are the app's (as a library R's are).
 */
public final class R {
    public static class layout extends com.pritania.R.layout {
    }
}
