package com.sw.advertisement.topon;

/**
 * The TopOn library's R: its resources are linked into the app's, so its ids are the app's (as a library R's are).
 */
public final class R {
    public static class mipmap extends com.pritania.R.mipmap {
    }
}
