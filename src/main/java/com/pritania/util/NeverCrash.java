/*
 * Installs two catch-all handlers when register is called: one around the main thread's message
 * loop and one as the default for every other thread. Both handlers read debugMode and their
 * handler field each time an exception arrives. Setters called after register therefore still take
 * effect, and a null handler just means the exception is swallowed.
 */
package com.pritania.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 兜底异常捕获：主线程的异常在消息循环外接住后重新进入循环，应用不退出；
 * 其他线程的未捕获异常交给 UncaughtCrashHandler（该线程结束）。
 */
public class NeverCrash {

    private static final String TAG = "NeverCrash";

    /**
     * A double-checked lazy singleton; volatile makes the fully built instance visible to other
     * threads.
     */
    private volatile static NeverCrash _instance = null;

    private boolean debugMode;
    private MainCrashHandler mainCrashHandler;
    private UncaughtCrashHandler uncaughtCrashHandler;

    public static NeverCrash getInstance() {
        if (_instance == null) {
            synchronized (NeverCrash.class) {
                if (_instance == null) {
                    _instance = new NeverCrash();
                }
            }
        }
        return _instance;
    }

    private NeverCrash() {
    }

    /**
     * 调试模式下接住的异常同时打到 logcat
     */
    public NeverCrash setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public NeverCrash setMainCrashHandler(MainCrashHandler mainCrashHandler) {
        this.mainCrashHandler = mainCrashHandler;
        return this;
    }

    public NeverCrash setUncaughtCrashHandler(UncaughtCrashHandler uncaughtCrashHandler) {
        this.uncaughtCrashHandler = uncaughtCrashHandler;
        return this;
    }

    public void register(Application application) {
        //在主线程的一条消息里套一层循环：Looper.loop() 抛出异常时接住，再次进入 loop()
        new Handler(application.getMainLooper()).post(() -> {
            // The loop runs inside a posted message, so it starts only once the main looper
            // processes it. Each pass re-enters Looper.loop after a throw, so this outer message
            // never completes.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                    if (debugMode) {
                        Log.e(TAG, "main thread crash", e);
                    }
                    if (mainCrashHandler != null) {
                        // The main handler receives the main looper's thread. The exception is
                        // never rethrown, so the loop continues even when no handler is set.
                        mainCrashHandler.mainException(Looper.getMainLooper().getThread(), e);
                    }
                }
            }
        });
        // This replaces any earlier default handler without calling it. Exceptions from other
        // threads therefore reach only uncaughtCrashHandler and the log.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (debugMode) {
                Log.e(TAG, "uncaught crash in " + thread.getName(), throwable);
            }
            if (uncaughtCrashHandler != null) {
                uncaughtCrashHandler.uncaughtException(thread, throwable);
            }
        });
    }

    public interface MainCrashHandler {
        void mainException(Thread thread, Throwable throwable);
    }

    public interface UncaughtCrashHandler {
        void uncaughtException(Thread thread, Throwable throwable);
    }
}
