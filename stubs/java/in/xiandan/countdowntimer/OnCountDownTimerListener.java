// Stand-in for the CountDownTimerSupport library (in.xiandan:count-down-timer), written from the app's callers.
package in.xiandan.countdowntimer;

/**
 * Receives the ticks and the end of a {@link CountDownTimerSupport}, on the main thread.
 */
public interface OnCountDownTimerListener {
    /** Called at start and then once per interval with the time left. */
    void onTick(long millisUntilFinished);

    /** Called once when the time has run out. */
    void onFinish();

    /** Called when a running or paused timer is stopped. */
    void onCancel();
}
