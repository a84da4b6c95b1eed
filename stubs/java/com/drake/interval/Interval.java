// Stand-in for the Interval library (com.github.liangjingkanji:Interval), written from the app's callers: a ticker
// on the main looper (Handler.postDelayed).
package com.drake.interval;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Ticks without end, once per period: each subscriber gets (this interval, tick count), the count starting at
 * 0 with the first tick, which comes at once on start(). onlyResumed(owner) lets it tick only while the owner
 * is resumed (paused on ON_PAUSE, going on with the next tick at once on ON_RESUME) and ends it on ON_DESTROY.
 */
public class Interval {

    private final long periodMillis;
    private final List<Function2<Interval, Long, Unit>> subscribers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long count;
    private boolean running;
    private boolean paused;
    private LifecycleOwner lifecycleOwner;

    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_PAUSE) {
            pause();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            resume();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            cancel();
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, periodMillis);
            long current = count++;
            for (Function2<Interval, Long, Unit> subscriber : new ArrayList<>(subscribers)) {
                subscriber.invoke(Interval.this, current);
            }
        }
    };

    public Interval(long period, TimeUnit unit) {
        this.periodMillis = unit.toMillis(period);
    }

    public Interval subscribe(Function2<Interval, Long, Unit> block) {
        subscribers.add(block);
        return this;
    }

    public Interval onlyResumed(LifecycleOwner owner) {
        lifecycleOwner = owner;
        paused = !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        owner.getLifecycle().addObserver(lifecycleObserver);
        return this;
    }

    public Interval start() {
        handler.removeCallbacks(tick);
        count = 0;
        running = true;
        if (!paused) {
            handler.post(tick);
        }
        return this;
    }

    /**
     * In this stub pause, resume and cancel are private, reached only through the onlyResumed
     * observer. In Interval they are public methods the caller can use.
     */
    private void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    private void resume() {
        if (paused) {
            paused = false;
            if (running) {
                handler.post(tick);
            }
        }
    }

    private void cancel() {
        running = false;
        handler.removeCallbacks(tick);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
    }
}
