/*
 * The view keeps an absolute end time on the elapsedRealtime clock instead of a remaining count,
 * so each tick works out what is left, and time spent detached or asleep still counts. start sets
 * that end time and runs the first tick at once. The tick posts itself again until the time
 * reaches zero, then clears running and calls the listener.
 */
package com.pritania.widget.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text view that counts a time span down to zero as hh:mm:ss (hours are not capped at 24). It
 * ticks once a second on the main looper and calls the end listener when it reaches zero.
 */
public class CountdownView extends AppCompatTextView {
    /**
     * The tick period, and also the number of ms in each displayed second.
     */
    private static final long INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener onCountdownEndListener;
    /**
     * SystemClock.elapsedRealtime() at which the count reaches zero.
     */
    private long endTime;
    /**
     * Between start and stop (or the end). Ticks pause while the view is off the window and
     * resume when it comes back, e.g. for a recycled list row.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            // A start with zero or negative time lands here on its first run: the text shows
            // 00:00:00 and the listener is called before start returns.
            if (left <= 0) {
                running = false;
                allShowZero();
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            show(left);
            // The next tick lands on the next whole second of the remaining time.
            long wait = left % INTERVAL;
            handler.postDelayed(this, wait == 0 ? INTERVAL : wait);
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts counting down from the given number of milliseconds, replacing any running count.
     */
    public void start(long millisecond) {
        // Clearing any pending tick first means two tick chains never run at the same time.
        stop();
        endTime = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        tick.run();
    }

    /**
     * Stops the count; the text keeps its last value.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void allShowZero() {
        show(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    private void show(long millisecond) {
        // Rounded up, so the display reaches 00:00:00 only at the end.
        long seconds = (millisecond + INTERVAL - 1) / INTERVAL;
        // Example: 90061000 ms gives 90061 s, shown as 25:01:01.
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because endTime is absolute, a count that ran out while the view was detached ends here,
        // and the listener is called when the view is attached again.
        if (running) {
            handler.removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // running is left as it is, so that onAttachedToWindow can resume the count.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
