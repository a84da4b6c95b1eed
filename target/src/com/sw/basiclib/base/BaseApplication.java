package com.sw.basiclib.base;

import android.app.Application;

/**
 * Empty Application subclass; it adds no behaviour over the platform Application.
 */
public class BaseApplication extends Application {

}
