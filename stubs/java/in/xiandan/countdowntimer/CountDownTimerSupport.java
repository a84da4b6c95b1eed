// Stand-in for the CountDownTimerSupport library (in.xiandan:count-down-timer), written from the app's callers:
// a countdown driven by Handler.postDelayed on the main looper.
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down from millisInFuture in steps of countDownInterval. start() ticks at once with the full time, then
 * once per interval with the time left (millisInFuture - n * interval, so the values stay exact multiples);
 * when no time is left it calls onFinish instead. stop() ends a started timer and calls onCancel; reset() puts
 * it back to the start without calling anything.
 */
public class CountDownTimerSupport {

    private enum State { INIT, START, PAUSE, FINISH }

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownTimerListener listener;
    private State state = State.INIT;
    private long millisUntilFinished;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (millisUntilFinished <= 0) {
                state = State.FINISH;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            long left = millisUntilFinished;
            millisUntilFinished -= countDownInterval;
            // the last step is shortened so that the end comes at millisInFuture
            handler.postDelayed(this, Math.min(countDownInterval, left));
            if (listener != null) {
                listener.onTick(left);
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Starts counting from the full time; a timer that is already counting is left alone. */
    public void start() {
        if (state == State.START) {
            return;
        }
        handler.removeCallbacks(step);
        millisUntilFinished = millisInFuture;
        state = State.START;
        handler.post(step);
    }

    /** Holds the count where it is until resume(). */
    public void pause() {
        if (state == State.START) {
            handler.removeCallbacks(step);
            state = State.PAUSE;
        }
    }

    /** Goes on counting after pause(); the next tick comes one step (at most one interval) later. */
    public void resume() {
        if (state == State.PAUSE) {
            state = State.START;
            handler.postDelayed(step, Math.min(countDownInterval, millisUntilFinished + countDownInterval));
        }
    }

    /** Ends a started (or paused) timer and calls onCancel. */
    public void stop() {
        if (state == State.START || state == State.PAUSE) {
            handler.removeCallbacks(step);
            state = State.FINISH;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /** Stops counting and goes back to the full time, without calling the listener. */
    public void reset() {
        handler.removeCallbacks(step);
        millisUntilFinished = millisInFuture;
        state = State.INIT;
    }

    public boolean isStart() {
        return state == State.START;
    }

    public boolean isFinish() {
        return state == State.FINISH;
    }
}
