/*
 * A process-wide repeating timer on the main looper. Because it is a singleton, all callers share
 * one loop and one delay, and starting a new loop ends any other caller's loop.
 */
package com.pritania.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 循环定时器：startRecycle 立即执行一次 task，之后每隔 delayTime 毫秒在主线程执行一次，
 * 直到 cancel 或 activity 结束
 */
public class TimerManager {

    private volatile static TimerManager _instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Read at each tick, so setDelayTime also changes the next interval of a loop that is already
     * running.
     */
    private int delayTime = 1000;

    private Runnable loop;

    public static TimerManager getInstance() {
        if (_instance == null) {
            synchronized (TimerManager.class) {
                if (_instance == null) {
                    _instance = new TimerManager();
                }
            }
        }
        return _instance;
    }

    public TimerManager setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * 只保留一个循环：再次调用会先取消上一个
     */
    public void startRecycle(Activity activity, Runnable task) {
        cancel();
        loop = new Runnable() {
            @Override
            public void run() {
                // Checked before every run, so the task is never run for a finishing activity, and
                // the loop clears itself here.
                if (activity.isFinishing()) {
                    cancel();
                    return;
                }
                task.run();
                // Rescheduled after task.run, so each interval counts from the end of the previous
                // run.
                handler.postDelayed(this, delayTime);
            }
        };
        handler.post(loop);
    }

    public void cancel() {
        if (loop != null) {
            handler.removeCallbacks(loop);
            loop = null;
        }
    }
}
